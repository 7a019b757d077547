package hcss.killua.bitminerrobot.bitcoinminerrobot;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class MyService extends Service {

    volatile boolean isStart = true;
    Handler handler;
    MiningTask miningTask;

    public MyService() {
    }

    @Override
    public void onDestroy() {
        isStart = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isStart = true;
        if (miningTask == null) {
            miningTask = new MiningTask(startId);
            Thread thread = new Thread(miningTask);
            thread.start();
        }
        miningTask.activity = MainActivity.instance;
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

    final class MiningTask implements Runnable {
        MainActivity activity = MainActivity.instance;

        int service_id;
        MiningTask(int service_id) {
            this.service_id = service_id;
        }

        @Override
        public void run() {
            synchronized (this){
                while (isStart){

                    try {
                        if (activity!=null){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.randomKH();

                                }
                            });
                        }
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                stopSelf(service_id);
            }
        }
    }
}
