/*
 * Gives activities runtime-permission helpers. onCreate calls the getPermissions hook, and the
 * request methods ask for camera or storage permissions only when they are missing. The result
 * callback calls the permissionGranted hook when the first answer in a camera or storage result is
 * a grant. Both hooks are empty here so that subclasses can override them.
 */
package zentetia.ventrux.com.zentetia;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionActivity extends Activity
{
    /**
     * Request codes that tell camera and storage answers apart in onRequestPermissionsResult;
     * other codes reach only the superclass.
     */
    protected static final int RC_CAMERA = 3000;
    protected static final int RC_STORAGE = 4000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getPermissions();
    }

    public void requestCameraPermission()
    {
        String[] PERMISSIONS = {Manifest.permission.CAMERA};
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, PERMISSIONS, RC_CAMERA);
        }
    }

    public void requestStoragePermission()
    {
        String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both storage permissions are requested together if either one is missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, PERMISSIONS, RC_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        if (requestCode == RC_CAMERA)
        {
            // Only the first entry is checked. For storage, a granted read with a denied write
            // still calls permissionGranted, while an empty result array, as when the request is
            // cancelled, calls nothing.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                permissionGranted();
            }
        }
        else if (requestCode == RC_STORAGE)
        {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                permissionGranted();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void permissionGranted() {}

    public void getPermissions() {}

    public boolean needPermission()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * True means the permission is still missing.
     */
    public boolean checkPermission(String permissionString)
    {
        return ContextCompat.checkSelfPermission(this, permissionString) != PackageManager.PERMISSION_GRANTED;
    }
}
