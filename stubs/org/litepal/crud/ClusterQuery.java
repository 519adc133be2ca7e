/*
 * Stand-in for LitePal's ClusterQuery (not the real library): a query built by
 * DataSupport.where(clause, args...); the clause is used as given, the args as parameters.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, conditions);
    }
}
