// Stand-in for Icepick (frankiesardo:icepick), which no registry here serves: marks a field whose
// value Icepick saves into the instance state Bundle and restores from it.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface State {
}
