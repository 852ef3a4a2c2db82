package cn.sm.sdk.bean;

import java.util.List;

/**
 * 发布成功后的本地用户信息：用户ID和发布出去的流
 */
public class UserInfo {
    public String userId;
    public List<Stream> streams;

    public UserInfo(String userId, List<Stream> streams) {
        this.userId = userId;
        this.streams = streams;
    }
}
