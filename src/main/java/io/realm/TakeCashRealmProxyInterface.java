/*
 * Get and set pairs for a primitive long id and userId, which can never be null.
 */
package io.realm;

public interface TakeCashRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
}
