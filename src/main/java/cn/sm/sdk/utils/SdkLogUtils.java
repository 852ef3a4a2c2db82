package cn.sm.sdk.utils;

import android.util.Log;

/**
 * 改写Log输出类
 * 支持e/d/w/i/json输出，并可控制输出开关
 */
public class SdkLogUtils {

    private static boolean isOutputLog = true;

    //单条日志最大长度，超出部分分段输出
    private static final int MAX_LENGTH = 3072;

    private static SdkLogUtils instance;

    public static void setIsOutputLog(boolean isOutputLog) {
        SdkLogUtils.isOutputLog = isOutputLog;
    }

    public static SdkLogUtils getInstance(){
        if (null == instance) {
            instance = new SdkLogUtils();
        }
        return instance;
    }

    private synchronized String getTAG() {
        StringBuilder tag = new StringBuilder();
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (null == stackTraceElements) {
            return "";
        }
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            if (stackTraceElement.isNativeMethod()
                    || stackTraceElement.getClassName().equals(Thread.class.getName())
                    || stackTraceElement.getClassName().equals(getClass().getName())) {
                continue;
            }
            tag.append("(").append(stackTraceElement.getFileName()).append(":").append(stackTraceElement.getLineNumber()).append(")");
            break;
        }
        return tag.toString();
    }

    public synchronized void e(String msg) {
        if (!isOutputLog){
            return;
        }
        String[] arrStr = splitStr(msg);
        for (String str:arrStr){
            Log.e(getTAG(), str);
        }
    }

    public synchronized void d(String msg) {
        if (!isOutputLog){
            return;
        }
        String[] arrStr = splitStr(msg);
        for (String str:arrStr){
            Log.d(getTAG(), str);
        }
    }

    public synchronized void w(String msg) {
        if (!isOutputLog){
            return;
        }
        String[] arrStr = splitStr(msg);
        for (String str:arrStr){
            Log.w(getTAG(), str);
        }
    }

    public synchronized void i(String msg) {
        if (!isOutputLog){
            return;
        }
        String[] arrStr = splitStr(msg);
        for (String str:arrStr){
            Log.i(getTAG(), str);
        }
    }

    public synchronized void json(String msg) {
        if (!isOutputLog){
            return;
        }
        String tag = getTAG();
        try {
            msg = formatJson(msg);
            String[] arrStr = splitStr(msg);
            for (String str:arrStr){
                Log.e(getTAG(), str);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag, e.toString());
        }
    }

    private String[] splitStr(String msg){
        int arrayLen = msg.length()/MAX_LENGTH + 1;
        String[] arrStr = new String[arrayLen];
        int start = 0;
        int size = MAX_LENGTH;
        int end = start + size;
        for (int i = 0; i < arrayLen; i++){
            if (end<msg.length()){
                arrStr[i] = msg.substring(start, end);
                start = end;
                end = start + size;
            } else {
                arrStr[i] = msg.substring(start, msg.length());
                start = msg.length();
            }
        }
        return arrStr;
    }

    private String formatJson(String str) {
        String backStr = "";
        if (str == null || "".equals(str)) {
            return backStr;
        } else {
            StringBuilder sb = new StringBuilder();
            char last = '\u0000';
            char current = '\u0000';
            int indent = 0;
            boolean isInQuotationMarks = false;

            for (int i = 0; i < str.length(); ++i) {
                last = (current == '\\' && last == '\\') ? '\u0000' : current;
                current = str.charAt(i);
                switch (current) {
                    case ',':
                        sb.append(current);
                        if (last != '\\' && !isInQuotationMarks) {
                            sb.append('\n');
                            this.addIndentBlank(sb, indent);
                        }
                        break;
                    case '[':
                    case '{':
                        sb.append(current);
                        if (!isInQuotationMarks) {
                            sb.append('\n');
                            ++indent;
                            this.addIndentBlank(sb, indent);
                        }
                        break;
                    case '\"':
                        if (last != '\\') {
                            isInQuotationMarks = !isInQuotationMarks;
                        }

                        sb.append(current);
                        break;
                    case ']':
                    case '}':
                        if (!isInQuotationMarks) {
                            sb.append('\n');
                            --indent;
                            this.addIndentBlank(sb, indent);
                        }

                        sb.append(current);
                        break;
                    default:
                        sb.append(current);
                }
            }

            backStr = sb.toString();
            return backStr;
        }

    }

    private void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; ++i) {
            sb.append('\t');
        }
    }
}
