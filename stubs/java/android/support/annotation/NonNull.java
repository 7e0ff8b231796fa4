// Stand-in for the support library's annotation (not served); the app's code uses it under this name.
package android.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import static java.lang.annotation.RetentionPolicy.CLASS;

@Documented
@Retention(CLASS)
public @interface NonNull {
}
