/*
 * Get and set pairs for a spec value: id, specId, value text and specName, plus the primitive
 * booleans isSelect and canClick, which can never be null.
 */
package io.realm;

public interface SpecValueRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public Long realmGet$specId();
    public void realmSet$specId(Long value);
    public String realmGet$value();
    public void realmSet$value(String value);
    public boolean realmGet$isSelect();
    public void realmSet$isSelect(boolean value);
    public boolean realmGet$canClick();
    public void realmSet$canClick(boolean value);
    public String realmGet$specName();
    public void realmSet$specName(String value);
}
