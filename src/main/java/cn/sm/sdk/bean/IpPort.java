/*
 * Holds one address handed back by the scheduling server: an IP string and a port, both fixed at
 * construction.
 */
package cn.sm.sdk.bean;

/**
 * 调度服务器返回的一个地址（ip + 端口）
 */
public class IpPort {
    private String ip;
    private int port;

    public IpPort(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
