// Stand-in for the Firebase Realtime Database SDK (not served here): marks a bean class whose stored
// data may hold properties the class lacks. The stand-in's mapper always skips unknown properties,
// so the annotation only documents the intent.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
