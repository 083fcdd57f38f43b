/*
 * Reports free and total storage space by reading block counts through StatFs, either for shared
 * external storage or for the internal data partition. The partition that getAvailableSize
 * measures depends on a static flag that only isInstallOnSDCard sets. Until that method runs, the
 * internal partition is measured. External queries return -1 when storage is not mounted.
 */
package com.fenneto.tzj;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class DiskInfo {
    /**
     * Shared by all callers. It stays false until isInstallOnSDCard finds the external-storage
     * flag, and every call of that method that does not find the flag resets it to false.
     */
    private static boolean _isInstallSDCard = false;
    /**
     * Returned by the external-storage queries when storage is not mounted; it is never a valid
     * size.
     */
    private static final int ERROR = -1;

    public DiskInfo() {

    }

    /**
     * 判断是否拥有外部存储空间
     */
    private static boolean externalMemoryAvailable() {
        // Compares the state string for an exact match, so a read-only mounted card counts as
        // unavailable.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取可用的外部存储空间
     */
    private static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // Both values are longs. For example, 1,000,000 free blocks of 4096 bytes give
            // 4,096,000,000 bytes, which is beyond the range of an int.
            return availableBlocks * blockSize;
        } else {
            return ERROR;
        }
    }

    /**
     * 获取可用的内部存储空间
     */
    private static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    public static double getAvailableSize() {
        // Converts bytes to megabytes: 4,096,000,000 / 1024 / 1024 = 3906.25. An unmounted card
        // gives -1 / 1048576, a tiny negative number rather than -1.
        return getDiskAvailable() / 1024.0 / 1024.0;
    }

    private static long getDiskAvailable() {
        // Measures external storage only when the cached flag is set; the flag is not refreshed
        // here.
        return isInstallSDCard() ? getAvailableExternalMemorySize()
                : getAvailableInternalMemorySize();
    }

    public static boolean isInstallOnSDCard(Activity activity) {
        try {
            String packageName = activity.getApplicationContext()
                    .getPackageName();
            PackageManager packageManager = activity.getApplicationContext()
                    .getPackageManager();
            // Tests only the FLAG_EXTERNAL_STORAGE bit of the package's ApplicationInfo flags.
            if ((packageManager.getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                _isInstallSDCard = true;
                return _isInstallSDCard;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found falls through to the false result below.
            e.printStackTrace();
        }
        _isInstallSDCard = false;
        return _isInstallSDCard;
    }

    public static boolean isInstallSDCard() {
        return _isInstallSDCard;
    }

    /**
     * 获取存储卡总共的大小
     */
    public long getTotalExternalMemorySize() {
        // Unlike the available-space queries, these are instance methods, and they count all
        // blocks rather than free blocks.
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            return totalBlocks * blockSize;
        } else {
            return ERROR;
        }
    }

    /**
     * 获取系统总共的内部存储空间
     */
    public long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return totalBlocks * blockSize;
    }

}
