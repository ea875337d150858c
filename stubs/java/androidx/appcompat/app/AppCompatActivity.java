// Stand-in for AndroidX AppCompat (androidx.appcompat.app.AppCompatActivity): the plain framework
// Activity; the project uses none of the compatibility features.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
