/*
 * Stand-in for Hyphenate's EMGroupManager (IM SDK not served here): the groups the signed-in user
 * belongs to, as the stand-in server reports them (fetched at login and refreshed with every poll).
 */
package com.hyphenate.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.exceptions.HyphenateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    EMGroupManager() {
    }

    public void loadAllGroups() {
        try {
            getJoinedGroupsFromServer();
        } catch (HyphenateException e) {
            android.util.Log.w("EMGroupManager", "loadAllGroups: " + e.getMessage());
        }
    }

    /** Network call: run it off the main thread. */
    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException("not logged in");
        }
        try {
            update(ImHttp.call("groups", ImHttp.obj("user", user)).getAsJsonArray("groups"));
        } catch (IOException e) {
            throw new HyphenateException(e.getMessage());
        }
        return getAllGroups();
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    synchronized void update(JsonArray list) {
        groups.clear();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String id = o.get("id").getAsString();
            groups.put(id, new EMGroup(id, o.has("name") ? o.get("name").getAsString() : id));
        }
    }

    synchronized void clear() {
        groups.clear();
    }
}
