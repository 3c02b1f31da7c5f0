/*
 * Notifications are stored per user in the local database, and Android system notifications are
 * raised for them. Server results from NoticeApi are merged into the table by notification id and
 * user. A pushed notification goes through saveNotification, which upserts one row and then shows
 * a system notification chosen by its type. Rows are never removed: delete and read only set
 * flags, which the list and unread-count queries filter on along with the user column. Types 2 to
 * 6 use their type number as notify id, so a newer notification of a type replaces the older one
 * on screen.
 */
package com.seldelin.shequ.errorcode;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.android.myVolley.Response.ErrorListener;
import com.android.myVolley.Response.Listener;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.housePay.PayHouseCostActivity;
import com.seldelin.shequ.activity.houseServe.NoticeDetailActivity;
import com.seldelin.shequ.activity.notification.NotificationCenterActivity;
import com.seldelin.shequ.activity.notification.NotificationDetailActivity;
import com.seldelin.shequ.activity.notification.PayErrorDetailActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.NotificationApi;
import com.seldelin.shequ.service.api.NoticeApi;
import com.seldelin.shequ.service.impl.MessageRepository;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.NotificationCenter;
import com.seldelin.shequ.model.PayError;
import com.seldelin.shequ.model.User;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class NotificationCenterRepository implements NotificationApi{
    /**
     * Remote source for the notice list and pay-error details; all local reads and writes go
     * straight to DbUtils.
     */
    private NoticeApi remoteService = new MessageRepository();

    NotificationCenterRepository() {
    }

    public static NotificationCenterRepository getInstance(){
        return NotificationRepositoryHolder.instance;
    }

    @Override
    public int getUnreadCount(int type, Context context, int userid) {
        DbUtils db = CommonUtils.getDbUtils(context);
        long rs = 0;
        try {
            // Type 0 counts unread, undeleted rows of every type; any other value counts only that
            // type. A DbException leaves the count at 0.
            if(type == 0){
                rs = db.count(Selector.from(NotificationCenter.class)
                        .where("isRead", "=", false).and("isDelete", "=", false)
                        .and("user","=", userid));
            }else{
                rs = db.count(Selector.from(NotificationCenter.class).where("type", "=", type)
                        .and("isDelete", "=",false).and("isRead","=",false).and("user","=", userid));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return (int)rs;
    }

    /**
     * 查询通知
     * @param context
     * @param userid
     * @return
     */
    @Override
    public List<NotificationCenter> getNotifications(Context context, int userid){
        DbUtils db = CommonUtils.getDbUtils(context);
        List<NotificationCenter> rs = null;
        try {
            // Deleted rows are left out, read and unread alike, ordered by create_time with the
            // flag set to true; null is returned if the query throws.
            rs = db.findAll(Selector.from(NotificationCenter.class).where("user", "=", userid)
                    .and("isDelete", "=", false).orderBy("create_time",true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * Fetches the user's notices from the server and merges them into the local table. The callback
     * then gets the user's full local list, not just what was fetched.
     */
    @Override
    public void loadNotifications(final Context context, int userId, final ResponseCallback callback, ErrorListener errorListener) {
        remoteService.queryNotices(context, userId, new Listener() {
            // Runs on each response: local rows are looked up for the current user, new server
            // rows are merged in, and the callback gets the reloaded list. If a local query
            // throws, neither the callback nor errorListener is called.
            public void processNotifications(List rs) {
                DbUtils db = CommonUtils.getDbUtils(context);
                try{
                    User user = ServiceFactory.getUserService().getCurrentUser();
                    int userid = 0;
                    // An offline user maps to id 0 for both the local lookup and the reload.
                    if(user.isOnline()) userid = user.getUserid();
                    List<NotificationCenter> localNotifications = db.findAll(Selector.from(NotificationCenter.class).where("user","=",userid));
                    //保存通知
                    saveNotifications(context, rs,localNotifications);
                    //通知保存成功，查询通知
                    List<NotificationCenter> notifications = getNotifications(context, userid);
                    callback.onResponse(notifications);
                }catch (DbException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(Object o) {
                // The response is cast to List without a check, so the service must deliver a list
                // of NotificationCenter.
                processNotifications((List)o);
            }
        }, errorListener);
    }

    /**
     * Only incoming rows whose notification id and user match no local row are saved, and incoming
     * rows are not compared with one another, so an id repeated in the incoming list is saved
     * twice. With no local rows, the whole list is saved in one call. For example, incoming ids 7
     * and 9 against local id 7 save only 9.
     */
    public void saveNotifications(Context context, List<NotificationCenter> notifications,List<NotificationCenter> localNotifications){
        DbUtils db = CommonUtils.getDbUtils(context);
        for(NotificationCenter nc : notifications){
            // Every incoming row is stamped with the current user id before matching, so the user
            // check below compares that id with the local rows.
            nc.setUser(ServiceFactory.getUserService().getCurrentUser().getUserid());
        }
        try{
            if(localNotifications!=null&&!localNotifications.isEmpty()) {
                for (NotificationCenter nc : notifications) {
                    boolean isExist = false;
                    for (NotificationCenter localNc : localNotifications){
                        if (nc.getNotificationId() == localNc.getNotificationId() && nc.getUser() == localNc.getUser()) {
                            isExist = true;
                        }
                    }
                    if(!isExist) {
                        db.save(nc);
                    }
                }
            }else {
                db.saveAll(notifications);
            }
        }catch(DbException e){
            e.printStackTrace();
        }
    }

    /**
     * 保存一条通知
     * @param value
     * @param context
     * @param userid
     */
    @Override
    public void saveNotification(NotificationCenter value, Context context, int userid) {
        DbUtils db = CommonUtils.getDbUtils(context);
        // User id 0 stops here: nothing is saved and no system notification is shown.
        if(userid == 0) return;
        value.setUser(userid);
        try{
            // A row with the same notification id and user is overwritten by its row id; otherwise
            // a new row is inserted and saveBindingId sets its generated id on value.
            NotificationCenter old = db.findFirst(Selector.from(NotificationCenter.class)
                    .where("notificationId", "=", value.getNotificationId()).and("user", "=", userid));
            if(old!=null){
                //存在重复通知. 更新旧通知
                Log.d("createNotification", "发现重复通知.更新之前通知");
                db.update(value, WhereBuilder.b("id","=", old.getId()));
            }else{
                db.saveBindingId(value);
            }
        }catch(DbException e){
            e.printStackTrace();
        }

        // The intent is built and shown even when the database write above threw.
        Intent intent = new Intent();
        if(value.getContent() != null){
            intent.putExtra("NotificationCenter", value);
        }
        String title = value.getTitle();
        String message = value.getMessage();
        // NotificationCenterActivity is the default target and remains so whenever more than one
        // notification of the type is unread.
        intent.setClass(context, NotificationCenterActivity.class);
        intent.putExtra("toNotificationActivity", true);
        intent.putExtra("alreadyRead", true);
        //根据通知类型跳转
        switch (value.getType()){
            case 2:
                // The count is taken after the save, so it includes this notification when it is
                // unread.
                int noticeCount = getUnreadCount(2, context, userid);
                if(noticeCount <= 1){
                    intent.setClass(context, NoticeDetailActivity.class);
                    showNotification(context, title, message, intent, 2);
                }else{
                    showCountNotification(context, title, intent, noticeCount, 2);
                }
                break;
            case 3:
                //缴费提醒
                int payCount = getUnreadCount(3, context, userid);
                if(payCount <=1){
                    intent.setClass(context, PayHouseCostActivity.class);
                    showNotification(context, title, message, intent, 3);
                }else{
                    showCountNotification(context, title, intent, payCount, 3);
                }
                break;
            case 4:
                //错账提醒
                int errorCount = getUnreadCount(4, context, userid);
                if(errorCount <=1 ){
                    intent.setClass(context, PayErrorDetailActivity.class);
                    showNotification(context, title, message, intent, 4);
                }else{
                    showCountNotification(context, title, intent, errorCount, 4);
                }
                break;
            case 5:
                int activityCount = getUnreadCount(5, context,userid);
                if(activityCount <= 1){
                    intent.setClass(context, NotificationDetailActivity.class);
                    showNotification(context, title, message, intent, 5);
                }else{
                    showCountNotification(context, title, intent, activityCount, 5);
                }
                break;
            case 6:
                int systemNoticeCount = getUnreadCount(6, context, userid);
                if(systemNoticeCount <=1){
                    intent.setClass(context, NotificationDetailActivity.class);
                    showNotification(context, title, message, intent, 6);
                }else{
                    showCountNotification(context, title, intent, systemNoticeCount, 6);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadPayErrorDetail(Context context, int msgId, final ResponseCallback callback, ErrorListener errorListener) {
        // The response is cast to PayError before reaching the callback; errors go to
        // errorListener untouched.
        remoteService.loadPayErrorDetail(context, msgId, new Listener() {
            public void handlePayError(PayError rs) {
                callback.onResponse(rs);
            }

            @Override
            public void onResponse(Object rs) {
                handlePayError((PayError)rs);
            }
        }, errorListener);
    }

    @Override
    public void deleteNotification(NotificationCenter value, Context context, int userid){
        DbUtils db = CommonUtils.getDbUtils(context);
        // Soft delete: the row stays, but the isDelete flag hides it from getNotifications and
        // getUnreadCount.
        value.setDelete(true);
        try {
            db.update(value, WhereBuilder.b("notificationId", "=", value.getNotificationId())
                    .and("user", "=", userid));
        }catch (DbException e){
            e.printStackTrace();
        }
    }

    @Override
    public void markRead(NotificationCenter value, Context context, int userid){
        DbUtils db = CommonUtils.getDbUtils(context);
        // A read row drops out of getUnreadCount but still appears in getNotifications.
        value.setRead(true);
        try {
            db.update(value, WhereBuilder.b("notificationId", "=", value.getNotificationId())
                    .and("user", "=", userid));
        }catch (DbException e){
            e.printStackTrace();
        }
    }

    private Notification buildNotification(Context context, String title, String message, Intent intent, int notifyId){
        // NEW_TASK lets the activity start from a notification outside any current task, and
        // CLEAR_TOP brings a running instance of the target forward, closing activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notify id is the request code, so each shown notification keeps its own intent;
        // FLAG_UPDATE_CURRENT replaces only the extras of the one with the same id.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(title)
                .setContentText(message)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon))
                .setSmallIcon(R.drawable.icon_notification);
        builder.setContentIntent(pendingIntent);
        // Priority and build() need API 16, so older devices fall back to getNotification();
        // auto-cancel below dismisses the notification once tapped.
        if(Build.VERSION.SDK_INT >= 16){
            builder.setPriority(Notification.PRIORITY_MAX);//弹出通知内容
        }
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setTicker(message);
        builder.setAutoCancel(true);
        return Build.VERSION.SDK_INT >= 16 ? builder.build() : builder.getNotification();
    }

    private void showNotification(Context context, String title, String message, Intent intent, int notifyId){
        NotificationManager myNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification nf = buildNotification(context, title, message, intent, notifyId);
        // Posting under the type's id replaces any earlier notification of that type, including a
        // count summary.
        myNM.notify(notifyId, nf);
    }

    private void showCountNotification(Context context, String title, Intent intent, int count, int notifyId){
        NotificationManager myNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // For example, a count of 3 gives 您有3条信息, shown under the newest notification's title.
        String message = "您有"+count+"条信息";
        Notification nf = buildNotification(context, title, message, intent, notifyId);
        myNM.notify(notifyId, nf);
    }
}
