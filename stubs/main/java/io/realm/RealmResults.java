/*
 * Stand-in for Realm (served only as an Android AAR with native code): the rows a query found, as
 * copies taken when it ran.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    public boolean load() {
        return true;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * A sorted copy; null values sort first in ascending order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(final String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(rows);
        Comparator<E> byField = new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Comparable va = (Comparable) Realm.fieldValue(a, fieldName);
                Comparable vb = (Comparable) Realm.fieldValue(b, fieldName);
                if (va == null || vb == null) {
                    return va == null ? (vb == null ? 0 : -1) : 1;
                }
                return va.compareTo(vb);
            }
        };
        Collections.sort(sorted, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(byField) : byField);
        return new RealmResults<>(realm, sorted);
    }

    /**
     * Deletes the found rows from the store; needs a write transaction.
     */
    public boolean deleteAllFromRealm() {
        for (E row : rows) {
            realm.delete(row);
        }
        return !rows.isEmpty();
    }
}
