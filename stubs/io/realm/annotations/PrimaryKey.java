package io.realm.annotations;

/*
 * Stand-in for Realm Java (not available here): marks the primary key field of a model class.
 * insertOrUpdate replaces the stored row whose primary key has the same value.
 */

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
