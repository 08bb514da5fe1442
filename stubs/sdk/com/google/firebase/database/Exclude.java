// Stand-in for the Firebase Realtime Database SDK (not served here): marks a getter, setter or field
// that the in-memory database's bean mapping (ValueMapper) must leave out.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {
}
