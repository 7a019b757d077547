package hcss.killua.bitminerrobot.bitcoinminerrobot;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class MyService extends Service {

    boolean isStart = true;
    Handler handler;

    public MyService() {
    }

    @Override
    public void onDestroy() {
        isStart = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isStart = true;
        MyThreatClass threatClass = new MyThreatClass(startId);
        Thread thread = new Thread(threatClass);
        thread.start();
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        handler = new Handler();
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    final class MyThreatClass implements Runnable {
        MainActivity activity = MainActivity.instance;

        int service_id;
        MyThreatClass(int service_id) {
            this.service_id = service_id;
        }

        @Override
        public void run() {
            synchronized (this){
                while (isStart){

                    try {
                        if (activity!=null){
                            isStart = true;

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.randomKH();

                                }
                            });
                            Thread.sleep(1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                stopSelf(service_id);
            }
        }
    }
}
