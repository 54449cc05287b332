/*
 * Wraps the chat client for the app: signing in and out, loading groups and conversations after
 * sign-in, and turning incoming messages into system notifications. getInstance keeps one shared
 * object built with the first context it is given, and mCount and openConversationId live on that
 * object. A successful loginIM loads local groups and conversations, refreshes joined groups on a
 * background thread and posts "im_login"; logout removes the message listener that
 * registerEMMessageListener added. msgListener decides per message whether to notify, skipping the
 * open conversation and groups stored locally for the current user, and notice builds the
 * notification itself.
 */
package com.syriria.property.ui.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.exceptions.HyphenateException;
import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.GroupDetailBean;
import com.syriria.property.entity.IMGroupDao;
import com.syriria.property.receiver.NotificationBroadcastReceiver;
import com.syriria.property.utils.RxBus;

import java.util.List;

public class IMPlatformUtils  {
    Context mContext;
    private static IMPlatformUtils mIMPlatformUtils;
    /**
     * Retry count for the login in progress, shared by every call to loginIM.
     */
    private int mCount = 0;
    //1.单例模式
    private IMPlatformUtils(Context context){
        mContext = context;
    }
    /**
     * Later calls ignore their context argument and return the object made by the first call.
     */
    public static IMPlatformUtils getInstance(Context context){
        if(mIMPlatformUtils==null){
            mIMPlatformUtils = new IMPlatformUtils(context);
        }
        return mIMPlatformUtils;
    }
    //2.登录环信服务器
    public void loginIM(final String userName, final String password){
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Resets the retry count so a later login starts counting from zero.
                mCount = 0;
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // Local groups and conversations load first; the server refresh then runs on its
                // own thread.
                getJoinedGroupsFromServer();
                RxBus.getInstance().post("im_login");

                Log.i("tag", "EMClient loginIM onSuccess");

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // Retries at once with no delay, six times for each login; a success or the last
                // failure resets the count for the next one.
                if(mCount <=5 ){
                    mCount = mCount+1;
                    loginIM(userName,password);
                    Log.i("tag", "EMClient loginIM onError:" + message);

                } else {
                    mCount = 0;
                }
            }
        });
    }
    //3.退出环信服务器
    public void logout(){
       // The message listener is removed only when logout succeeds; onError has no body.
       EMClient.getInstance().logout(true, new EMCallBack() {
           @Override
           public void onSuccess() {
               unregisterEMMessageListener();
           }

           @Override
           public void onProgress(int progress, String status) {

           }

           @Override
           public void onError(int code, String message) {

           }
       });
    }
    //4.是否登录环信
    public boolean isLoggedIn(){
        return EMClient.getInstance().isLoggedInBefore();
    }

    private boolean isSyncingGroupsWithServer;
    /**
     * 从服务器获取用户所在群列表，并启动线程重新从服务器获取该用户所在群列表，然后插入到本地
     */
    private void getJoinedGroupsFromServer() {
        //获取所有群，并插入到本地
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    //5.环信消息监听
    public String openConversationId;

    public void registerEMMessageListener() {
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    public void unregisterEMMessageListener() {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    /**
     * Only onMessageReceived has a body; the other callbacks do nothing.
     */
    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // When isNeedNotifyImMessage is false, no message in the batch notifies, but
            // "message_coming" is still posted.
            if(MApplication.getInstance().isNeedNotifyImMessage ){
                for (EMMessage emMessage : messages) {
                    // Group messages must also pass isGroupNotifyAllowed; single-chat messages
                    // only need to be outside the open conversation.
                    if(emMessage.getChatType() == EMMessage.ChatType.GroupChat){
                        if(isGroupNotifyAllowed(emMessage) && !TextUtils.equals(openConversationId,emMessage.conversationId())){
                            EaseUI.getInstance().getNotifier().vibrateAndPlayTone(emMessage);
                            notice(emMessage);
                        }

                    }else {

                        if(!TextUtils.equals(openConversationId,emMessage.conversationId())){
                            EaseUI.getInstance().getNotifier().vibrateAndPlayTone(emMessage);
                            notice(emMessage);
                        }

                    }
                }
            }

            RxBus.getInstance().post("message_coming");
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
    private void notice(EMMessage message){
        /**
         *使用Notification Builder构建一个Notification对象，
         *该对象提供了许多方法来添加Notification中的不同元素
         */
        //通知内容显示
        String body = message.getBody().toString();
        String TitleName = "";
        String content = "";
        // Compared by ordinal; any type other than text, image or location leaves content as an
        // empty string.
        int type = message.getType().ordinal();
        try{
            if(message.getChatType() == EMMessage.ChatType.GroupChat){ //群组
                EMGroup group = EMClient.getInstance().groupManager().getGroup(message.conversationId());
                if(group!=null){
                    TitleName = group.getGroupName() ;
                }
                if(type == EMMessage.Type.TXT.ordinal()){
                    // Keeps the body's string form minus its first five characters and its last
                    // one: a 12-character string yields its characters 5 through 10, prefixed by
                    // the nickName attribute and a colon.
                    content = message.getStringAttribute("nickName") + ":" + body.substring(5,body.length()-1);
                }else if(type == EMMessage.Type.IMAGE.ordinal()){
                    content = message.getStringAttribute("nickName")+": [图片]";
                }else if(type == EMMessage.Type.LOCATION.ordinal()){
                    content = message.getStringAttribute("nickName")+": [位置]";
                }

            }else{ //单聊

                // If an attribute read throws, the catch keeps whatever title and content were set
                // before it, otherwise empty strings.
                TitleName = message.getStringAttribute("nickName");
                if(type == EMMessage.Type.TXT.ordinal()){
                    content = body.substring(5,body.length()-1);
                }else if(type == EMMessage.Type.IMAGE.ordinal()){
                    content = "[图片]";
                }else if(type == EMMessage.Type.LOCATION.ordinal()){
                    content = "[位置]";
                }
            }

        }catch(HyphenateException e){
            e.printStackTrace();
        }





        NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(mContext);

        //设置小图标，必须要设置
        builder.setSmallIcon(R.mipmap.ic_logo);
        //通知标题
        builder.setContentTitle(TitleName);
        //通知内容
        builder.setContentText(content);

        //通知时间
        builder.setWhen(System.currentTimeMillis());


        builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);  //设置默认震动和呼吸灯
        //自动关闭
        builder.setAutoCancel(true);

        Intent intentClick = new Intent(mContext, NotificationBroadcastReceiver.class);
        intentClick.setAction("notification_clicked");
        intentClick.putExtra("type",NotificationBroadcastReceiver.TYPE_CHAT); //1为聊天信息
        // The receiver gets the message itself under "lastMessage" and the chat kind under "type".
        intentClick.putExtra("lastMessage",message);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so its extras always
        // hold the latest message.
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(mContext, 0, intentClick, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntentClick);

        // Below Jelly Bean the builder is set up but nothing is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            Notification notification = builder.build(); //4.1以上使用 builder.build()
            // The fixed id 1 makes each new notification replace the previous one rather than
            // stack.
            notificationManager.notify(1, notification);
            //id 可用于消除该通知
        }
    }

    /**
     * Returns false when the message's conversation matches a group stored in IMGroupDao under the
     * current user's id; a null or empty list lets every group notify.
     */
    private boolean isGroupNotifyAllowed(EMMessage emMessage) {
        List<GroupDetailBean> dataList = new IMGroupDao(mContext).queryByParentId(MApplication.getInstance().mUserBean.id);
        if(dataList == null || dataList.isEmpty()){
            return true;
        }
        for(GroupDetailBean b: dataList){
            if(TextUtils.equals(emMessage.conversationId(),b.groupId)){
                return false;
            }
        }

        return true;
    }

    /**
     * Registers a provider for the EaseUI notifier: a fixed small icon, null title and displayed
     * text, a summary built from the counts (2 senders and 7 messages give "2个联系人发来 7条消息"), and a
     * launch intent for IMChatActivity.
     */
    private void sendNotice() {
        //通知众多接口
        EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
            @Override
            public String getTitle(EMMessage emMessage) {
                return null;
            }

            //未进入app时，当接收到聊天数据时，通知栏图标
            @Override
            public int getSmallIcon(EMMessage emMessage) {
                return R.mipmap.ic_logo2;
            }

            @Override
            public String getDisplayedText(EMMessage emMessage) {
                return null;

            }

            @Override
            public String getLatestText(EMMessage emMessage, int fromUsersNum, int messageNum) {
                return fromUsersNum + "个联系人发来" + " " + messageNum + "条消息";
            }

            //未进入app时，点击聊天通知传递信息
            @Override
            public Intent getLaunchIntent(EMMessage emMessage) {
                String nickName = "", avatar = "",groupType="";
                String talkType = "",mineType= "";
                try {
                    // Received messages carry the sender's details in nickName and avatar, sent
                    // ones the other side's in talkName and talkAvatar; the type and talkType
                    // attributes swap roles between the two directions.
                    if (emMessage.direct() == EMMessage.Direct.RECEIVE) {
                        nickName = emMessage.getStringAttribute("nickName");
                        avatar  = emMessage.getStringAttribute("avatar");
                        talkType  = emMessage.getStringAttribute("type");
                        mineType  = emMessage.getStringAttribute("talkType");
                    } else {
                        nickName = emMessage.getStringAttribute("talkName");
                        avatar  = emMessage.getStringAttribute("talkAvatar");
                        talkType  = emMessage.getStringAttribute("talkType");
                        mineType  = emMessage.getStringAttribute("type");
                    }
                    // An attribute that throws stops the reads after it, leaving those values as
                    // empty strings.
                    groupType  = emMessage.getStringAttribute("groupType");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }

                Intent start = new Intent();
                // Type 2 marks a group chat and passes groupType; type 1 marks a single chat and
                // passes name, avatar and both user types. FLAG_ACTIVITY_NEW_TASK lets mContext
                // start the activity even when it is not an activity.
                if (emMessage.getChatType() == EMMessage.ChatType.GroupChat) {
                    start.putExtra("data", emMessage.conversationId());
                    start.putExtra("type", 2);
                    start.putExtra("groupType",groupType);
                    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    start.setClass(mContext, IMChatActivity.class);

                } else {

                    start.putExtra("data", emMessage.conversationId());
                    start.putExtra("type", 1);
                    start.putExtra("chatName",nickName);
                    start.putExtra("chatAvatar",avatar);
                    start.putExtra("talkType",talkType);
                    start.putExtra("mineType",mineType);
                    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    start.setClass(mContext, IMChatActivity.class);
                }

                return start;
            }
        });
    }
}
