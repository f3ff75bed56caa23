package classFile;

public class BattleMode {
    private boolean BattleMode = false, BattleTurn, Ambush;

    public void reset() {
        BattleMode = false;
        BattleTurn = false;
        Ambush = false;
    }
}
