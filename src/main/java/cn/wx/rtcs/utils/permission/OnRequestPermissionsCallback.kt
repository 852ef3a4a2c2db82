package cn.wx.rtcs.utils.permission

/**
 * 权限请求回调
 */
interface OnRequestPermissionsCallback {

    /**
     * 拒绝： 不执行下一步操作
     * */
    fun onRefuse()

    /**
     * 授权成功
     * */
    fun onGranted()

    /**
     * 授权未通过
     * @param deniedPermissions 未通过的权限列表
     * */
    fun onDenied(deniedPermissions: Array<String>)

    /**
     * 跳转系统设置页回来，授权通过
     */
    fun onSettingBackGranted()

    /**
     * 跳转系统设置页回来，授权未通过
     * @param deniedPermissions 未通过的权限列表
     */
    fun onSettingBackDenied(deniedPermissions: Array<String>)
}
