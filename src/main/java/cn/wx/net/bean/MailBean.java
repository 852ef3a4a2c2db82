/*
 * Holds two String values, firstcc and lastbase, which are set together at construction.
 */
package cn.wx.net.bean;

public class MailBean {
    /**
     * The first argument goes to firstcc and the second to lastbase; declaring this constructor
     * removes the implicit no-argument one.
     */
    public MailBean(String first,String last){
        this.lastbase = last;
        this.firstcc = first;
    }
    public String getLastbase() {
        return lastbase;
    }

    public void setLastbase(String lastbase) {
        this.lastbase = lastbase;
    }

    public String getFirstcc() {
        return firstcc;
    }

    public void setFirstcc(String firstcc) {
        this.firstcc = firstcc;
    }

    private String lastbase;
    private String firstcc;
}
