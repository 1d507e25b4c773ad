// Backend replacement (stubs/server): the one in-memory store that every module reads and writes.
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class Store {

    public static class User {
        public String uId, uTelephone, password, uName, uSex = "", userPhotoUrl = "", businessCard = "";
        public String uAddress = "2806", uAddressName = "深圳", socialIdentity = "", sOrP = "";
        public String vLevelId = "", vipLevelId = "", isVip = "0", isIdentification = "0";
        public String goldLevelValidTime = "", silverLevelValidTime = "", imToken = "";
        public long balance, income;
    }

    public static class Verification {
        public String sessionId, phone, type, code;
        public long expiresAt;
        public boolean used;
    }

    public static class Upload {
        public String name;
        public byte[] bytes;
    }

    /** The server's own root URL, set when it starts; file URLs build on it. */
    public String root;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Verification> codes = new HashMap<>();
    public final Map<String, Upload> uploads = new HashMap<>();
    /** Directed follows, "followerId>idolId". */
    public final Set<String> follows = new HashSet<>();
    private int mNextUserId = 10001;
    private final Random mRandom = new Random();

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.uTelephone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User addUser(String phone, String password) {
        User u = new User();
        u.uId = String.valueOf(mNextUserId++);
        u.uName = u.uId;
        u.uTelephone = phone;
        u.password = password;
        users.put(u.uId, u);
        return u;
    }

    public synchronized Verification addCode(String phone, String type) {
        Verification v = new Verification();
        v.sessionId = UUID.randomUUID().toString();
        v.phone = phone;
        v.type = type;
        v.code = String.format("%06d", mRandom.nextInt(1000000));
        v.expiresAt = System.currentTimeMillis() + 10 * 60 * 1000;
        codes.put(v.sessionId, v);
        System.out.println("[server] verification code for " + phone + " (type " + type + "): " + v.code);
        return v;
    }

    /** Takes a code once: it must belong to this session, phone and type and not have expired. */
    public synchronized boolean useCode(String sessionId, String phone, String type, String code) {
        Verification v = sessionId == null ? null : codes.get(sessionId);
        if (v == null || v.used || !v.phone.equals(phone) || !v.type.equals(type) || !v.code.equals(code)
                || v.expiresAt < System.currentTimeMillis()) {
            return false;
        }
        v.used = true;
        return true;
    }

    public synchronized Upload addUpload(String type, String ext, byte[] bytes) {
        Upload up = new Upload();
        up.name = type + "_" + UUID.randomUUID().toString().replace("-", "") + ext;
        up.bytes = bytes;
        uploads.put(up.name, up);
        return up;
    }

    /** An upload name as the URL that serves it; "" stays "". */
    public String fileUrl(String name) {
        return name == null || name.isEmpty() ? "" : root + "/file/" + name;
    }

    /** 1 the viewer follows them only, 2 they follow the viewer only, 3 both, 4 neither. */
    public synchronized int nexus(String viewerId, String userId) {
        boolean mine = follows.contains(viewerId + ">" + userId), theirs = follows.contains(userId + ">" + viewerId);
        return mine && theirs ? 3 : mine ? 1 : theirs ? 2 : 4;
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
