/*
 * IOrm whose two methods return their input unchanged, so column names and queries pass through as
 * given.
 */
package com.lanviza.headb.utils.orm.impl;

import com.lanviza.headb.utils.orm.IOrm;

public class OrmImplNot implements IOrm {

    @Override
    public String toFiled(String colName) {
        return colName;
    }

    @Override
    public String toSql(String hql) {
        return hql;
    }

}
