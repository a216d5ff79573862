/*
 * Stand-in for Realm (served only as an Android AAR with native code): sort order of results.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
