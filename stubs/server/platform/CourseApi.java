/*
 * Stand-in for the course platform's course service (/gateway/basic/deliverClass/...,
 * /gateway/basic/pairCourse/...): courses with one section, or several when given further
 * sections, created, modified and cancelled by their lecturer (schedule clash 2005), joined by number with an optional password (1002),
 * listed by status, day and month, checked before entering (8002 once ended), plus the class
 * records sent during a section and the records page (/classrooms/...: a section's board pictures,
 * each calling the page bridge previewPic, and its members' count, given to userNum). State lives
 * in the public maps below.
 */
package platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static platform.Platform.body;
import static platform.Platform.fail;
import static platform.Platform.ok;

public class CourseApi {

    public static class Course {
        public String deliverId = UUID.randomUUID().toString();
        public String courseSectionId = UUID.randomUUID().toString();
        public String courseNumber;
        public String courseName;
        public String creator;
        public String schoolId;
        public String coursePassword = "";
        public int passwordFlag;
        public int autoOnstageFlag;
        public int autoSilentFlag;
        public int scheduleRemindFlag;
        public int courseType = 1;
        public long start;
        public long end;
        public long createtime = System.currentTimeMillis();
        /** uuids of the accounts that joined (a further section shares its course's). */
        public Set<String> members = ConcurrentHashMap.newKeySet();
        /** A further section's own name; a course's first section bears the course's name. */
        public String sectionName;
        /** The further sections of a course that has several, in order (the course is the first). */
        public final List<Course> sections = new CopyOnWriteArrayList<>();

        public int status() {
            long now = System.currentTimeMillis();
            return now < start ? 0 : now < end ? 1 : 2;
        }

        /** The whole course's status: not started before its first section, ended after its last. */
        public int courseStatus() {
            long last = end;
            for (Course s : sections) {
                last = Math.max(last, s.end);
            }
            long now = System.currentTimeMillis();
            return now < start ? 0 : now < last ? 1 : 2;
        }
    }

    /** Courses by deliverId. */
    public final Map<String, Course> courses = new ConcurrentHashMap<>();
    /** Class records by courseSectionId, in the order received. */
    public final Map<String, JSONArray> records = new ConcurrentHashMap<>();
    /** "deliverId/uuid" of the accounts that gave a course's password. */
    public final Set<String> passwordOk = ConcurrentHashMap.newKeySet();

    private final AccountApi accounts;
    private final AtomicInteger numbers = new AtomicInteger(100001);

    CourseApi(AccountApi accounts) {
        this.accounts = accounts;
    }

    private interface UserHandler {
        PlatformServer.Reply handle(AccountApi.Account user, JSONObject body, PlatformServer.Req req) throws Exception;
    }

    private void on(PlatformServer s, String path, UserHandler h) {
        s.route("POST", path, req -> {
            AccountApi.Account user = accounts.user(req);
            if (user == null) {
                return fail(403, "登录已失效");
            }
            return h.handle(user, req.body.length > 0 && req.text().trim().startsWith("{") ? body(req) : new JSONObject(), req);
        });
    }

    void register(PlatformServer s) {
        on(s, "/gateway/basic/pairCourse/client/operate", (u, b, req) -> {
            String id = b.getString("deliverId");
            Course c = id == null || id.isEmpty() ? new Course() : courses.get(id);
            if (c == null) {
                return fail(500, "课程不存在");
            }
            if (c.creator != null && !c.creator.equals(u.uuid)) {
                return fail(500, "无权限操作");
            }
            long start = time(b.getString("teachStime"));
            long end = time(b.getString("teachEtime"));
            if (start <= 0 || end <= start) {
                return fail(500, "上课时间有误");
            }
            if (b.getIntValue("violenceType") != 1) {
                for (Course o : sectionsOf(courses.values())) {
                    if (o != c && (u.uuid.equals(o.creator) || o.members.contains(u.uuid)) && start < o.end && o.start < end) {
                        return fail(2005, "该时间段已有课程");
                    }
                }
            }
            if (c.creator == null) {
                c.creator = u.uuid;
                c.courseNumber = String.valueOf(numbers.getAndIncrement());
                c.schoolId = b.getString("schoolId");
            }
            c.start = start;
            c.end = end;
            modify(c, b);
            courses.put(c.deliverId, c);
            return ok(c.deliverId);
        });
        on(s, "/gateway/basic/pairCourse/client/room/modify", (u, b, req) -> {
            Course c = courses.get(String.valueOf(b.getString("deliverId")));
            if (c == null) {
                return fail(500, "课程不存在");
            }
            if (!c.creator.equals(u.uuid)) {
                return fail(500, "无权限操作");
            }
            modify(c, b);
            return ok(null);
        });
        on(s, "/gateway/basic/pairCourse/deletePairCourse", (u, b, req) -> {
            Course c = courses.get(String.valueOf(req.query.get("deliverId")));
            if (c == null) {
                return fail(500, "课程不存在");
            }
            if (!c.creator.equals(u.uuid)) {
                return fail(500, "无权限操作");
            }
            courses.remove(c.deliverId);
            return ok(null);
        });
        on(s, "/gateway/basic/pairCourse/client/password/valid", (u, b, req) -> {
            Course c = courses.get(String.valueOf(b.getString("deliverId")));
            if (c == null) {
                return fail(500, "课程不存在");
            }
            if (c.passwordFlag == 1 && !c.coursePassword.equals(b.getString("password"))) {
                return fail(1002, "密码错误");
            }
            passwordOk.add(c.deliverId + "/" + u.uuid);
            return ok(null);
        });
        on(s, "/gateway/basic/pairCourse/client/apply", (u, b, req) -> {
            Course c = courses.get(String.valueOf(b.getString("deliverId")));
            if (c == null) {
                return fail(500, "课程不存在");
            }
            if (c.courseStatus() == 2) {
                return fail(8002, "课程已结束");
            }
            if (c.passwordFlag == 1 && !c.creator.equals(u.uuid) && !passwordOk.contains(c.deliverId + "/" + u.uuid)) {
                return fail(1002, "密码错误");
            }
            if (!c.creator.equals(u.uuid)) {
                c.members.add(u.uuid);
            }
            return ok(null);
        });
        on(s, "/gateway/basic/pairCourse/client/apply/cancel", (u, b, req) -> {
            Course c = courses.get(String.valueOf(b.getString("deliverId")));
            if (c == null || !c.members.remove(u.uuid)) {
                return fail(500, "未加入该课程");
            }
            passwordOk.remove(c.deliverId + "/" + u.uuid);
            return ok(null);
        });
        on(s, "/gateway/basic/pairCourse/client/extend/course", (u, b, req) -> {
            Course c = section(b);
            if (c == null) {
                return fail(500, "课程不存在");
            }
            if (!c.creator.equals(u.uuid)) {
                return fail(500, "无权限操作");
            }
            c.end += b.getIntValue("lengthTime") * 60000L;
            return ok(null);
        });
        on(s, "/gateway/basic/pairCourse/client/valid/course", (u, b, req) -> {
            Course c = section(b);
            if (c == null) {
                return fail(500, "课程不存在");
            }
            if (c.status() == 2) {
                return fail(8002, "课程已结束");
            }
            if (!c.creator.equals(u.uuid) && !c.members.contains(u.uuid)) {
                return fail(500, "未加入该课程");
            }
            return ok(null);
        });
        on(s, "/gateway/basic/deliverClass/get/list/myCourse", (u, b, req) -> {
            JSONObject data = new JSONObject();
            JSONArray noEnd = new JSONArray();
            JSONArray end = new JSONArray();
            for (Course c : mine(u)) {
                (c.courseStatus() == 2 ? end : noEnd).add(item(c, u, true));
            }
            data.put("noEndList", noEnd);
            data.put("endList", end);
            return ok(data);
        });
        on(s, "/gateway/basic/deliverClass/get/day/myCourse/sectionList", (u, b, req) -> {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(date(b.getString("date"))));
            JSONObject data = new JSONObject();
            JSONArray noEnd = new JSONArray();
            JSONArray end = new JSONArray();
            for (Course c : sectionsOf(mine(u))) {
                if (new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.start)).equals(day)) {
                    (c.status() == 2 ? end : noEnd).add(item(c, u, false));
                }
            }
            data.put("noEndList", noEnd);
            data.put("endList", end);
            return ok(data);
        });
        on(s, "/gateway/basic/deliverClass/get/month/myCourse/sectionCount", (u, b, req) -> {
            String month = new SimpleDateFormat("yyyy-MM").format(new Date(date(b.getString("date"))));
            Map<String, Integer> days = new TreeMap<>();
            for (Course c : sectionsOf(mine(u))) {
                String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.start));
                if (day.startsWith(month)) {
                    days.merge(day, 1, Integer::sum);
                }
            }
            JSONArray data = new JSONArray();
            for (Map.Entry<String, Integer> e : days.entrySet()) {
                JSONObject d = new JSONObject();
                d.put("courseDate", e.getKey());
                d.put("courseNum", e.getValue());
                data.add(d);
            }
            return ok(data);
        });
        on(s, "/gateway/basic/deliverClass/get/list/remindCourse", (u, b, req) -> {
            JSONArray data = new JSONArray();
            for (Course c : sectionsOf(mine(u))) {
                if (c.scheduleRemindFlag == 1 && c.status() == 0 && c.start - System.currentTimeMillis() <= 15 * 60000L) {
                    data.add(item(c, u, false));
                }
            }
            return ok(data);
        });
        on(s, "/gateway/basic/deliverClass/get/courseInfo", (u, b, req) -> {
            Course c = courses.get(String.valueOf(b.getString("deliverId")));
            return c == null ? fail(500, "课程不存在") : ok(item(c, u, true));
        });
        on(s, "/gateway/basic/deliverClass/get/course/sectionInfo", (u, b, req) -> {
            Course c = section(b);
            return c == null ? fail(500, "课程不存在") : ok(item(c, u, false));
        });
        on(s, "/gateway/basic/deliverClass/get/simple/courseInfo", (u, b, req) -> {
            Course c = b.containsKey("deliverId") ? courses.get(b.getString("deliverId")) : null;
            for (Course o : courses.values()) {
                if (c == null && o.courseNumber.equals(b.getString("courseNumber"))) {
                    c = o;
                }
            }
            return c == null ? fail(500, "课程不存在") : ok(item(c, u, false));
        });
        for (String kind : new String[]{"join", "flush", "exit", "remove"}) {
            on(s, "/gateway/basic/deliverClass/" + kind + "/course", (u, b, req) -> record(u, b, kind) ? ok(null) : fail(500, "课程不存在"));
        }
        on(s, "/gateway/basic/deliverClass/add/random", (u, b, req) -> record(u, b, "random") ? ok(null) : fail(500, "课程不存在"));
        on(s, "/gateway/basic/deliverClass/add/whiteShot", (u, b, req) -> record(u, b, "whiteShot") ? ok(null) : fail(500, "课程不存在"));
        on(s, "/gateway/basic/deliverClass/add/subjectShot", (u, b, req) -> {
            JSONObject data = new JSONObject();
            data.put("pointId", UUID.randomUUID().toString());
            b.putAll(data);
            return record(u, b, "subjectShot") ? ok(data) : fail(500, "课程不存在");
        });
        on(s, "/gateway/basic/deliverClass/add/question/info", (u, b, req) -> {
            for (Object q : JSON.parseArray(req.text())) {
                if (!record(u, (JSONObject) q, "question")) {
                    return fail(500, "课程不存在");
                }
            }
            return ok(null);
        });
        on(s, "/gateway/basic/deliverClass/hero/get/course/record", (u, b, req) -> {
            JSONArray list = records.get(String.valueOf(b.getString("courseSectionId")));
            return ok(list == null ? new JSONArray() : list);
        });
        on(s, "/gateway/basic/deliverClass/hero/del/course/record", (u, b, req) -> {
            Course c = section(b);
            if (c == null || !c.creator.equals(u.uuid)) {
                return fail(500, "无权限操作");
            }
            records.remove(c.courseSectionId);
            return ok(null);
        });
        s.route("GET", "/classrooms/*", req -> {
            // the app names the section after '#', which a browser does not send: the page asks again with it as the query
            String id = req.query.get("courseSectionId");
            JSONObject b = new JSONObject();
            b.put("courseSectionId", id);
            Course c = id == null ? null : section(b);
            StringBuilder h = new StringBuilder("<html><body>");
            if (id == null) {
                h.append("<script>var q = location.hash.split('?')[1]; if (q) location.replace('?' + q);</script>");
            }
            if (c == null) {
                h.append("<p>课程不存在</p>");
            } else if (req.query.containsKey("members")) {
                h.append("<script>classrecord.userNum('").append(c.members.size()).append("')</script>")
                        .append("<p>成员 ").append(c.members.size()).append("</p>");
            } else {
                h.append("<h3>").append(esc(c.sectionName == null ? c.courseName : c.sectionName)).append("</h3>")
                        .append("<p><a href=\"?courseSectionId=").append(esc(id)).append("&amp;members\">成员 ")
                        .append(c.members.size()).append("</a></p>");
                for (Object o : records.getOrDefault(c.courseSectionId, new JSONArray())) {
                    if ("whiteShot".equals(((JSONObject) o).getString("kind"))) {
                        h.append("<p><img src=\"").append(esc(((JSONObject) o).getString("shotUrl")))
                                .append("\" onclick=\"classrecord.previewPic(this.src)\"></p>");
                    }
                }
            }
            PlatformServer.Reply r = PlatformServer.Reply.json(h.append("</body></html>").toString());
            r.status = c == null ? 404 : 200;
            r.contentType = "text/html;charset=UTF-8";
            return r;
        });
    }

    private static String esc(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private boolean record(AccountApi.Account u, JSONObject b, String kind) {
        Course c = section(b);
        if (c == null) {
            return false;
        }
        JSONObject r = new JSONObject(b);
        r.put("kind", kind);
        r.put("userId", u.uuid);
        r.put("time", System.currentTimeMillis());
        records.computeIfAbsent(c.courseSectionId, k -> new JSONArray()).add(r);
        return true;
    }

    private Course section(JSONObject b) {
        for (Course c : sectionsOf(courses.values())) {
            if (c.courseSectionId.equals(b.getString("courseSectionId"))) {
                return c;
            }
        }
        return null;
    }

    private List<Course> mine(AccountApi.Account u) {
        List<Course> list = new ArrayList<>();
        for (Course c : courses.values()) {
            if (u.uuid.equals(c.creator) || c.members.contains(u.uuid)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong(c -> c.start));
        return list;
    }

    /** The sections of these courses: each course, then its further sections. */
    private static List<Course> sectionsOf(Iterable<Course> list) {
        List<Course> all = new ArrayList<>();
        for (Course c : list) {
            all.add(c);
            all.addAll(c.sections);
        }
        return all;
    }

    private static void modify(Course c, JSONObject b) {
        if (b.containsKey("courseName")) {
            c.courseName = b.getString("courseName");
        }
        if (b.containsKey("coursePassword")) {
            c.coursePassword = b.getString("coursePassword");
        }
        if (b.containsKey("passwordFlag")) {
            c.passwordFlag = b.getIntValue("passwordFlag");
        }
        if (b.containsKey("autoOnstageFlag")) {
            c.autoOnstageFlag = b.getIntValue("autoOnstageFlag");
        }
        if (b.containsKey("autoSilentFlag")) {
            c.autoSilentFlag = b.getIntValue("autoSilentFlag");
        }
        if (b.containsKey("scheduleRemindFlag")) {
            c.scheduleRemindFlag = b.getIntValue("scheduleRemindFlag");
        }
        if (b.containsKey("courseType")) {
            c.courseType = b.getIntValue("courseType");
        }
    }

    /** A course and its section as the lists and detail pages read them. */
    private JSONObject item(Course c, AccountApi.Account u, boolean withSections) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        AccountApi.Account lecturer = accounts.byId(c.creator);
        int mine = c.creator.equals(u.uuid) ? 1 : 0;
        int minutes = (int) ((c.end - c.start) / 60000);
        JSONObject o = new JSONObject(true);
        o.put("deliverId", c.deliverId);
        o.put("courseSectionId", c.courseSectionId);
        o.put("courseName", c.courseName);
        o.put("courseSectionName", c.sectionName == null ? c.courseName : c.sectionName);
        o.put("courseNumber", c.courseNumber);
        o.put("schoolId", c.schoolId);
        o.put("teachStime", f.format(new Date(c.start)));
        o.put("teachEtime", f.format(new Date(c.end)));
        o.put("periodStime", f.format(new Date(c.start)));
        o.put("periodEtime", f.format(new Date(c.end)));
        o.put("createtime", f.format(new Date(c.createtime)));
        o.put("updatetime", f.format(new Date(c.createtime)));
        o.put("courseLength", minutes);
        o.put("courseSectionLength", minutes);
        o.put("lengthString", minutes + "分钟");
        o.put("startGapTime", Math.max(0, (c.start - System.currentTimeMillis()) / 60000));
        o.put("classPeriod", 1 + c.sections.size());
        o.put("courseSourceType", 3);
        o.put("courseType", c.courseType);
        o.put("autoOnstageFlag", c.autoOnstageFlag);
        o.put("autoSilentFlag", c.autoSilentFlag);
        o.put("passwordFlag", c.passwordFlag);
        o.put("coursePassword", mine == 1 ? c.coursePassword : "");
        o.put("scheduleRemindFlag", c.scheduleRemindFlag);
        o.put("status", 1);
        o.put("courseStatus", c.courseStatus());
        o.put("courseSectionStatus", c.status());
        o.put("creator", c.creator);
        o.put("teacherId", c.creator);
        o.put("lecturerName", lecturer == null ? "" : lecturer.name);
        o.put("isLecturer", mine);
        o.put("isCreator", mine);
        o.put("isAreaAdmin", 0);
        o.put("isApply", c.members.contains(u.uuid) ? 1 : 0);
        o.put("sectionCount", 1 + c.sections.size());
        o.put("jumpUrl", "");
        JSONArray groups = new JSONArray();
        groups.add(group("教师", lecturer == null ? new ArrayList<>() : List.of(lecturer)));
        List<AccountApi.Account> students = new ArrayList<>();
        for (String id : c.members) {
            if (accounts.byId(id) != null) {
                students.add(accounts.byId(id));
            }
        }
        groups.add(group("学生", students));
        o.put("listenMemberListMap", groups);
        if (withSections) {
            JSONObject sections = new JSONObject();
            String[] keys = {"noStartList", "startList", "endList"};
            for (int i = 0; i < keys.length; i++) {
                JSONArray list = new JSONArray();
                for (Course sc : sectionsOf(List.of(c))) {
                    if (sc.status() == i) {
                        // the section entries' member type cannot be built inside a section list
                        JSONObject sec = item(sc, u, false);
                        sec.remove("listenMemberListMap");
                        list.add(sec);
                    }
                }
                sections.put(keys[i], list);
            }
            o.put("courseSectionListMap", sections);
        }
        return o;
    }

    private static JSONObject group(String name, List<AccountApi.Account> users) {
        JSONArray list = new JSONArray();
        for (AccountApi.Account a : users) {
            JSONObject m = new JSONObject();
            m.put("userId", a.uuid);
            m.put("userName", a.name);
            m.put("headPath", a.headPath);
            list.add(m);
        }
        JSONObject g = new JSONObject();
        g.put("name", name);
        g.put("userList", list);
        return g;
    }

    private static long time(String text) {
        try {
            return text == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A day sent as milliseconds or as "yyyy-M-d"; today when missing. */
    private static long date(String text) throws ParseException {
        if (text == null || text.isEmpty()) {
            return Calendar.getInstance().getTimeInMillis();
        }
        return text.matches("\\d+") ? Long.parseLong(text) : new SimpleDateFormat("yyyy-M-d").parse(text).getTime();
    }
}
