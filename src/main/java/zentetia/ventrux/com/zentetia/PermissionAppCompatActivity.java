/*
 * Gives AppCompat-based activities the same getPermissions hook, API 23 check and
 * missing-permission test as PermissionActivity, without the camera and storage requests or any
 * handling of permission results.
 */
package zentetia.ventrux.com.zentetia;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public class PermissionAppCompatActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getPermissions();
    }

    public void getPermissions()
    {
    }

    public boolean needPermission()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * True means the permission is not yet granted.
     */
    public boolean checkPermission(String permissionString)
    {
        return ContextCompat.checkSelfPermission(this, permissionString) != PackageManager.PERMISSION_GRANTED;
    }
}
