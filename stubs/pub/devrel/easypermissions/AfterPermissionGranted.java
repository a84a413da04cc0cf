// Stand-in for pub.devrel.easypermissions.AfterPermissionGranted (easypermissions, served only as
// an AndroidX build): marks a no-argument method of the host that EasyPermissions runs once every
// permission asked for under this request code has been granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

    int value();
}
