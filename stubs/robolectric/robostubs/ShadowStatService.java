/*
 * Stands in for Baidu Mobile Statistics (com.baidu.mobstat.StatService) under Robolectric: the
 * library would send usage reports to Baidu's servers; here the calls the app makes do nothing,
 * so no run or test reaches an outside host.
 */
package robostubs;

import android.content.Context;

import com.baidu.mobstat.StatService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = StatService.class, isInAndroidSdk = false)
public class ShadowStatService {

    @Implementation
    protected static void setAppKey(String appKey) {
    }

    @Implementation
    protected static void setAppChannel(Context context, String channel, boolean withChannel) {
    }

    @Implementation
    protected static void setOn(Context context, int flags) {
    }

    @Implementation
    protected static void setAuthorizedState(Context context, boolean authorized) {
    }

    @Implementation
    protected static void start(Context context) {
    }

    @Implementation
    protected static void setUserId(Context context, String userId) {
    }

    @Implementation
    protected static void onPageStart(Context context, String page) {
    }

    @Implementation
    protected static void onPageEnd(Context context, String page) {
    }
}
