/*
 * Stand-in for Realm (served only as an Android AAR with native code): the base class of stored
 * rows. Rows read from the stand-in store are copies, always loaded.
 */
package io.realm;

public abstract class RealmObject {
    public final boolean load() {
        return true;
    }
}
