/*
 * Binds the generic DAO to Note; getEntityType is all the subclass supplies.
 */
package com.lanviza.headb.example;

import com.lanviza.headb.core.HeaDao;

public class NoteDao extends HeaDao<Note> {
	@Override
	public Class<Note> getEntityType() {
		return Note.class;
	}
}
