package dual.player.multiplayer.online.game.box;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;



/**
 * Shows no layout of its own. It starts AndroidLauncher2 and finishes, so Back does not return
 * here.
 */
@SuppressLint("CustomSplashScreen")
public class SplashScreen         extends AppCompatActivity
{
    /* این متد برای اولین بار در زمان آغاز اجرای کامپوننت اجرا می گردد.
       دامنه متد:         محافظت شده
       نوع عملیات:        جایگزینی، فراخوانی از طرف سیستم عامل
    */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // Runs before super.onCreate, so it takes effect before the activity's own setup.
        androidx.core.splashscreen.SplashScreen.installSplashScreen(this);

        // فراخوانی متد والد.
        super.onCreate(savedInstanceState);

        // ایجاد شئ مشخص کننده عمل برای اجرای کامپوننت AndroidLauncher2
        final Intent intention = new Intent(this, AndroidLauncher2.class);

        // شروع انجام عمل مشخص شده توسط شئ عمل
        startActivity(intention);

        // بستن صفحه افتتاحیه
        finish();
    }
}
