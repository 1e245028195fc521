/*
 * Get and set pairs for a record with a Long id, searchKey text and a boxed, nullable Integer
 * searchType.
 */
package io.realm;

public interface SearchRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$searchKey();
    public void realmSet$searchKey(String value);
    public Integer realmGet$searchType();
    public void realmSet$searchType(Integer value);
}
