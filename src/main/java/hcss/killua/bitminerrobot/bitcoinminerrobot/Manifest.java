package hcss.killua.bitminerrobot.bitcoinminerrobot;

public final class Manifest {
  public static final class permission {
    /**
     * Permission required to receive messages
     */
    public static final String C2D_MESSAGE="hcss.killua.bitminerrobot.bitcoinminerrobot.permission.C2D_MESSAGE";
  }
}
