/*
 * Checks and requests Android runtime permissions for one Activity and reports each outcome
 * through an OnRequestPermissionsCallback. A request first keeps only the permissions that the
 * app's manifest declares. If any of those are still ungranted, it shows an explanatory popup and
 * then calls the system request. The host Activity must forward onRequestPermissionsResult and
 * onActivityResult here for the flow to finish. On denial, if no denied permission still allows a
 * rationale, a second popup offers the app settings page, and on return the permissions stored in
 * currentRequestPermissions are checked again.
 */
package cn.wx.rtcs.utils.permission

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.wx.rtcs.R
import cn.wx.view.pop.CustomPopup2
import com.lxj.xpopup.XPopup
import java.lang.ref.WeakReference
import java.util.Objects

class PermissionHelper private constructor(act: Activity) {

    companion object {

        /**
         * The result handlers ignore any other code, so these values must not clash with request
         * codes the Activity uses elsewhere.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10109
        private const val REQUEST_CODE_TO_SETTING = 10107

        /** 应用名称 */
        private var appName = ""

        @JvmStatic
        fun newInstance(activity: Activity): PermissionHelper {
            // appName lives in the companion, so every call overwrites the one shared value for
            // all instances.
            appName = activity.resources.getString(R.string.app_name)
            return PermissionHelper(Objects.requireNonNull(activity))
        }
    }

    /**
     * Held weakly so the helper does not keep the Activity alive; requestPermissions and
     * requestAllPermissions do nothing once it has been collected.
     */
    private var activityWeakReference: WeakReference<Activity>? = WeakReference(act)
    private val activity: Activity? get() = activityWeakReference?.get()
    private var onRequestPermissionsCallback: OnRequestPermissionsCallback? = null
    /**
     * The last filtered set that was asked for; onActivityResult checks these again after the
     * settings page, and stays silent while this is null.
     */
    private var currentRequestPermissions: Array<String>? = null

    /** 设置权限请求回调 */
    fun setOnRequestPermissionsCallback(callback: OnRequestPermissionsCallback) {
        this.onRequestPermissionsCallback = callback
    }

    /**
     * 请求权限
     * @param permissions 请求权限列表
     * @param pType 需要请求权限的功能（自定义）：网络/通知/存储/摄像头/麦克风
     */
    fun requestPermissions(permissions: Array<String>, pType: Int) {
        activity?.let { act ->
            val validPermissions = filterValidPermission(permissions)
            // Example: asking for [CAMERA, RECORD_AUDIO] when the manifest declares only CAMERA
            // leaves [CAMERA]; if nothing is declared, onGranted fires without any prompt.
            if (validPermissions.isEmpty()) {
                // 无需请求系统权限
                onRequestPermissionsCallback?.onGranted()
                return
            }

            // Stored before the granted check, so a later return from the settings page checks
            // this same set.
            currentRequestPermissions = validPermissions

            if (checkAllPermission(*validPermissions)) {
                // 权限已全部授权
                onRequestPermissionsCallback?.onGranted()
            } else {
                // 权限未全部授权，进行弹窗提示
                // 文本翻译 - 标题/文本
                val arr = PermissionStringUtil.trans(act, pType)
                // Back and outside touches cannot close the popup, so the user must pick one: 禁止
                // ends in onRefuse, and 允许 opens the system dialog whose answer comes back with
                // REQUEST_CODE_PERMISSIONS.
                XPopup.Builder(act)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(
                        CustomPopup2(
                            act,
                            arr[0],
                            arr[1],
                            {
                                // 拒绝： 不执行下一步操作
                                onRequestPermissionsCallback?.onRefuse()
                            }, {
                                // 请求权限
                                ActivityCompat.requestPermissions(act, validPermissions, REQUEST_CODE_PERMISSIONS)
                            },
                            true,
                            "禁止",
                            "允许"
                        )
                    )
                    .show()
            }
        }
    }

    /**
     * 过滤掉Manifest文件中没有的权限
     */
    private fun filterValidPermission(permissions: Array<String>): Array<String> {
        val manifestPermission = getAllManifestPermission()

        // Keeps the caller's order and any duplicates; only membership in the manifest list
        // decides.
        val temp = mutableListOf<String>()
        permissions.forEach {
            if (manifestPermission.contains(it)) {
                temp.add(it)
            }
        }
        return temp.toTypedArray()
    }

    /**
     * 请求所有manifest声明过的Android系统权限
     */
    fun requestAllPermissions() {
        // Unlike requestPermissions, this skips both the explanatory popup and the already-granted
        // check and goes straight to the system dialog.
        activity?.let { act ->
            val permissions = getAllManifestPermission()
            if (permissions.isEmpty()) {
                // 无需请求系统权限
                onRequestPermissionsCallback?.onGranted()
                return
            }
            currentRequestPermissions = permissions
            // 请求权限
            ActivityCompat.requestPermissions(act, permissions, REQUEST_CODE_PERMISSIONS)
        }
    }

    /** 获取当前应用程序AndroidManifest.xml声明的所有权限 */
    private fun getAllManifestPermission(): Array<String> {
        activity?.let { act ->
            return try {
                val packageManager = act.packageManager
                // requestedPermissions is null when the manifest declares none; that case and any
                // exception both give an empty array, which callers treat as nothing to request.
                packageManager?.getPackageInfo(act.packageName, PackageManager.GET_PERMISSIONS)?.requestedPermissions
                    ?: arrayOf()
            } catch (e: Exception) {
                arrayOf()
            }
        }

        return arrayOf()
    }

    /**
     * 申请授权结果回调
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Requests made with other codes belong to other code in the Activity and are left alone.
        if (requestCode != REQUEST_CODE_PERMISSIONS) return

        // An empty grantResults means the request was cancelled, so no result is reported.
        if (grantResults.isEmpty()) return

        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            // 权限已经被授权
            onRequestPermissionsCallback?.onGranted()
            return
        }

        // 未通过的权限列表
        val deniedPermissions = filterDeniedPermission(permissions)
        // Example: if CAMERA and RECORD_AUDIO are denied and either one still shows a rationale,
        // this is false and onDenied fires at once; only when neither does is the settings popup
        // shown.
        if (somePermissionPermanentlyDenied(deniedPermissions)) {
            // 使用了"不再提示"  未通过的权限列表
            val arr = PermissionStringUtil.trans2(deniedPermissions)
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    CustomPopup2(activity!!,
                        arr[0],
                        arr[1],
                        {
                            // 取消 reports the same denied list that was computed before the popup.
                            onRequestPermissionsCallback?.onDenied(deniedPermissions)
                        }, {
                            // The outcome comes back through onActivityResult with
                            // REQUEST_CODE_TO_SETTING.
                            jumpToSettingPermissionPage()
                        },
                        true,
                        "取消",
                        "前往开启"
                    )
                ).show()
        } else {
            // 授权不通过的权限列表
            onRequestPermissionsCallback?.onDenied(deniedPermissions)
        }
    }

    /**
     * 是否使用了"不再提示" 保护
     * 授权申请之后，始终拒绝或者仅禁止一次弹窗功能，此函数都返回true
     * 允许或者手动前往设置页开启授权，可以让此函数返回false
     */
    private fun somePermissionPermanentlyDenied(deniedPermissions: Array<String>): Boolean {
        // One permission that can still show a rationale is enough to return false; with no
        // Activity it also returns false.
        activity?.let { act ->
            deniedPermissions.forEach { permission ->
                // 是否还需要授权允许  true 还需要弹窗。  false：不需要弹窗
                if (ActivityCompat.shouldShowRequestPermissionRationale(act, permission)) {
                    // Explain why the permission needed
                    return false
                }
            }
            // The permission has been denied and may not be requested again
            return true
        }
        return false
    }

    /**
     * 未被授权的权限列表
     */
    private fun filterDeniedPermission(permissions: Array<String>): Array<String> {
        val temp = mutableListOf<String>()
        permissions.forEach {
            // The current state is read with checkSelfPermission rather than from grantResults, so
            // permissions granted in the same dialog drop out.
            if (!checkPermissionGranted(it)) {
                temp.add(it)
            }
        }
        return temp.toTypedArray()
    }

    /**
     * 跳转系统设置页
     */
    private fun jumpToSettingPermissionPage() {
        // The result goes to the Activity's onActivityResult, which has to pass its requestCode to
        // this helper's onActivityResult.
        activity?.let { act ->
            act.startActivityForResult(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                ).setData(
                    Uri.fromParts("package", act.packageName, null)
                ), REQUEST_CODE_TO_SETTING
            )
        }
    }

    /**
     * 跳转系统设置页回来
     * 请放到对应Activity的onActivityResult回调函数中
     */
    fun onActivityResult(requestCode: Int) {
        if (requestCode != REQUEST_CODE_TO_SETTING) return
        try {
            currentRequestPermissions?.let { currentPermission ->
                val deniedPermissions = filterDeniedPermission(currentPermission)
                // Empty means that every stored permission is now granted.
                if (deniedPermissions.isEmpty()) {
                    // 权限已全部授权  交给回调处理
                    onRequestPermissionsCallback?.onSettingBackGranted()
                } else {
                    // 权限未全部授权  交给回调处理
                    onRequestPermissionsCallback?.onSettingBackDenied(deniedPermissions)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 权限是否已经授权
     */
    fun checkPermissionGranted(permission: String): Boolean {
        // With no Activity, the permission counts as not granted.
        activity?.let { act ->
            return ContextCompat.checkSelfPermission(act, permission) == PackageManager.PERMISSION_GRANTED
        }
        return false
    }

    /**
     * 权限是否全部已经授权
     */
    private fun checkAllPermission(vararg permissionArr: String): Boolean {
        // Stops at the first ungranted permission; an empty list yields true.
        permissionArr.forEach {
            if (!checkPermissionGranted(it)) return false
        }
        return true
    }
}
