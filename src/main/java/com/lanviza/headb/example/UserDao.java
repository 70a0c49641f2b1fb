/*
 * Binds the generic DAO to User; getEntityType is all the subclass supplies.
 */
package com.lanviza.headb.example;

import com.lanviza.headb.core.HeaDao;

public class UserDao extends HeaDao<User> {
	@Override
	public Class<User> getEntityType() {
		return User.class;
	}
}
