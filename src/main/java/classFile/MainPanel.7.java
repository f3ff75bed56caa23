package classFile;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import javax.swing.JPanel;

public class MainPanel extends JPanel implements ActionListener, MouseMotionListener {
    private int[] Wall = new int[28];                                   // ID, state 0:無 2:扉有 4:扉(灰)
    private int[] Space = new int[16];                                  // ID, state 0:無 1:中間 2:屋根床 3:屋根 4:床 5:天井 6:地面

    private double[] MainWin = new double[6];                               // 表示窓枠
    private double[][] ViewFr = new double[8][6];                           // 手前の枠
    private double[][] DunFr = new double[8][6];                            // ダンジョン枠
    private double[][] GroundFrX = new double[10][4];                       // Space 地面
    private double[][] GroundFrY = new double[10][4];
    private double[][] RoofFrX = new double[10][4];                         // Space 屋根
    private double[][] RoofFrY = new double[10][4];

    //扉枠
    private double[][] DoorFrX = new double[26][4];
    private double[][] DoorFrY = new double[26][4];


    private Graphics2D Bg = null;


    private void paintDungeonWireFrame(double xsc, double ysc, float pnwd){
        int[] paX = new int[5];
        int[] paY = new int[5];


        Bg.setStroke(new BasicStroke(pnwd, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
        Bg.setColor(Color.white);

        //FL side
        if (Wall[24] > 0 && wallCheck(24)) {
            Bg.draw(new Line2D.Double(DunFr[6][0] * xsc, DunFr[6][1] * ysc, DunFr[6][2] * xsc, DunFr[6][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[6][2] * xsc, DunFr[6][1] * ysc, DunFr[6][2] * xsc, DunFr[6][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[6][2] * xsc, DunFr[6][3] * ysc, DunFr[6][0] * xsc, DunFr[6][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[6][0] * xsc, DunFr[6][3] * ysc, DunFr[6][0] * xsc, DunFr[6][1] * ysc));

            if (Wall[24] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[10][3] * xsc, DoorFrY[10][3] * ysc, DoorFrX[10][0] * xsc, DoorFrY[10][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[10][0] * xsc, DoorFrY[10][0] * ysc, DoorFrX[10][1] * xsc, DoorFrY[10][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[10][1] * xsc, DoorFrY[10][1] * ysc, DoorFrX[10][2] * xsc, DoorFrY[10][2] * ysc));
            }
        }
        if (Wall[25] > 0 && wallCheck(25)) {
            Bg.draw(new Line2D.Double(DunFr[6][2] * xsc, DunFr[6][1] * ysc, DunFr[3][0] * xsc, DunFr[3][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[3][0] * xsc, DunFr[3][1] * ysc, DunFr[3][0] * xsc, DunFr[3][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[3][0] * xsc, DunFr[3][3] * ysc, DunFr[6][2] * xsc, DunFr[6][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[6][2] * xsc, DunFr[6][3] * ysc, DunFr[6][2] * xsc, DunFr[6][1] * ysc));

            if (Wall[25] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[11][3] * xsc, DoorFrY[11][3] * ysc, DoorFrX[11][0] * xsc, DoorFrY[11][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[11][0] * xsc, DoorFrY[11][0] * ysc, DoorFrX[11][1] * xsc, DoorFrY[11][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[11][1] * xsc, DoorFrY[11][1] * ysc, DoorFrX[11][2] * xsc, DoorFrY[11][2] * ysc));
            }
        }

        if (Space[12] > 1 && spaceCheck(12)) {                                    //Space
            if (Space[12] == 2 || Space[12] == 3) {
                paX = polyValueSet(RoofFrX[8], xsc);
                paY = polyValueSet(RoofFrY[8], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }
            if (Space[12] == 2 || Space[12] == 4) {
                paX = polyValueSet(GroundFrX[8], xsc);
                paY = polyValueSet(GroundFrY[8], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }

            if (Space[12] == 5) {
                paX = polyValueSet(RoofFrX[8], xsc);
                paY = polyValueSet(RoofFrY[8], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
            else if (Space[12] == 6) {
                paX = polyValueSet(GroundFrX[8], xsc);
                paY = polyValueSet(GroundFrY[8], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
        }


        //FLBR side

        if (Wall[19] > 0 && wallCheck(19)) {
            Bg.draw(new Line2D.Double(DunFr[3][0] * xsc, DunFr[3][1] * ysc, DunFr[3][2] * xsc, DunFr[3][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[3][2] * xsc, DunFr[3][1] * ysc, DunFr[3][2] * xsc, DunFr[3][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[3][2] * xsc, DunFr[3][3] * ysc, DunFr[3][0] * xsc, DunFr[3][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[3][0] * xsc, DunFr[3][3] * ysc, DunFr[3][0] * xsc, DunFr[3][1] * ysc));

            if (Wall[19] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[3][3] * xsc, DoorFrY[3][3] * ysc, DoorFrX[3][0] * xsc, DoorFrY[3][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[3][0] * xsc, DoorFrY[3][0] * ysc, DoorFrX[3][1] * xsc, DoorFrY[3][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[3][1] * xsc, DoorFrY[3][1] * ysc, DoorFrX[3][2] * xsc, DoorFrY[3][2] * ysc));
            }
        }

        if (Space[13] > 1 && wallCheck(19)) {                                    //Space
            if (Space[13] == 2 || Space[13] == 3) {
                paX = polyValueSet(RoofFrX[3], xsc);
                paY = polyValueSet(RoofFrY[3], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }
            if (Space[13] == 2 || Space[13] == 4) {
                paX = polyValueSet(GroundFrX[3], xsc);
                paY = polyValueSet(GroundFrY[3], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }

            if (Space[13] == 5) {
                paX = polyValueSet(RoofFrX[3], xsc);
                paY = polyValueSet(RoofFrY[3], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
            else if (Space[13] == 6) {
                paX = polyValueSet(GroundFrX[3], xsc);
                paY = polyValueSet(GroundFrY[3], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
        }

        if (Wall[26] > 0 && wallCheck(26)) {
            Bg.draw(new Line2D.Double(DunFr[3][2] * xsc, DunFr[3][1] * ysc, DunFr[7][0] * xsc, DunFr[7][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[7][0] * xsc, DunFr[7][1] * ysc, DunFr[7][0] * xsc, DunFr[7][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[7][0] * xsc, DunFr[7][3] * ysc, DunFr[3][2] * xsc, DunFr[3][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[3][2] * xsc, DunFr[3][3] * ysc, DunFr[3][2] * xsc, DunFr[3][1] * ysc));

            if (Wall[26] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[12][3] * xsc, DoorFrY[12][3] * ysc, DoorFrX[12][0] * xsc, DoorFrY[12][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[12][0] * xsc, DoorFrY[12][0] * ysc, DoorFrX[12][1] * xsc, DoorFrY[12][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[12][1] * xsc, DoorFrY[12][1] * ysc, DoorFrX[12][2] * xsc, DoorFrY[12][2] * ysc));
            }
        }


        //FRBR side

        if (Space[14] > 1 && spaceCheck(14)) {                                    //Space
            if (Space[14] == 2 || Space[14] == 3) {                // Space 屋根
                paX = polyValueSet(RoofFrX[9], xsc);
                paY = polyValueSet(RoofFrY[9], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }

            if (Space[14] == 2 || Space[14] == 4) {                // Space 床
                paX = polyValueSet(GroundFrX[9], xsc);
                paY = polyValueSet(GroundFrY[9], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }


            if (Space[14] == 5) {                // Space 屋根
                paX = polyValueSet(RoofFrX[9], xsc);
                paY = polyValueSet(RoofFrY[9], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
            else if (Space[14] == 6) {                // Space 床
                paX = polyValueSet(GroundFrX[9], xsc);
                paY = polyValueSet(GroundFrY[9], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
        }



        if (Wall[27] > 0 && wallCheck(27)) {
            Bg.draw(new Line2D.Double(DunFr[7][0] * xsc, DunFr[7][1] * ysc, DunFr[7][2] * xsc, DunFr[7][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[7][2] * xsc, DunFr[7][1] * ysc, DunFr[7][2] * xsc, DunFr[7][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[7][2] * xsc, DunFr[7][3] * ysc, DunFr[7][0] * xsc, DunFr[7][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[7][0] * xsc, DunFr[7][3] * ysc, DunFr[7][0] * xsc, DunFr[7][1] * ysc));

            if (Wall[27] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[13][3] * xsc, DoorFrY[13][3] * ysc, DoorFrX[13][0] * xsc, DoorFrY[13][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[13][0] * xsc, DoorFrY[13][0] * ysc, DoorFrX[13][1] * xsc, DoorFrY[13][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[13][1] * xsc, DoorFrY[13][1] * ysc, DoorFrX[13][2] * xsc, DoorFrY[13][2] * ysc));
            }
        }


        //LLT side
        if (Wall[20] > 0 && wallCheck(20)) {
            paX[0] = (int)(DunFr[4][0] * xsc);
            paX[1] = (int)(DunFr[6][2] * xsc);
            paY[0] = (int)(DunFr[4][1] * ysc);
            paY[1] = (int)(DunFr[6][1] * ysc);
            paY[2] = (int)(DunFr[6][3] * ysc);
            paY[3] = (int)(DunFr[4][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];


            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[20] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[24][3] * xsc, DoorFrY[24][3] * ysc, DoorFrX[24][0] * xsc, DoorFrY[24][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[24][0] * xsc, DoorFrY[24][0] * ysc, DoorFrX[24][1] * xsc, DoorFrY[24][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[24][1] * xsc, DoorFrY[24][1] * ysc, DoorFrX[24][2] * xsc, DoorFrY[24][2] * ysc));
            }
        }
        //LLb side
        if (Wall[21] > 0 && wallCheck(21)){
            paX[0] = (int)(DunFr[2][0] * xsc);
            paX[1] = (int)(DunFr[3][0] * xsc);
            paY[0] = (int)(DunFr[2][1] * ysc);
            paY[1] = (int)(DunFr[3][1] * ysc);
            paY[2] = (int)(DunFr[3][3] * ysc);
            paY[3] = (int)(DunFr[2][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];

            Bg.setColor(Color.black);
            Bg.fill(new Polygon(paX, paY, 5));
            Bg.setColor(Color.white);
            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[21] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[20][3] * xsc, DoorFrY[20][3] * ysc, DoorFrX[20][0] * xsc, DoorFrY[20][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[20][0] * xsc, DoorFrY[20][0] * ysc, DoorFrX[20][1] * xsc, DoorFrY[20][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[20][1] * xsc, DoorFrY[20][1] * ysc, DoorFrX[20][2] * xsc, DoorFrY[20][2] * ysc));
            }
        }
        //RRb side
        if (Wall[22] > 0 && wallCheck(22)){
            paX[0] = (int)(DunFr[3][2] * xsc);
            paX[1] = (int)(DunFr[2][2] * xsc);
            paY[0] = (int)(DunFr[3][1] * ysc);
            paY[1] = (int)(DunFr[2][1] * ysc);
            paY[2] = (int)(DunFr[2][3] * ysc);
            paY[3] = (int)(DunFr[3][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];
            Bg.setColor(Color.black);
            Bg.fill(new Polygon(paX, paY, 5));
            Bg.setColor(Color.white);
            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[22] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[21][3] * xsc, DoorFrY[21][3] * ysc, DoorFrX[21][0] * xsc, DoorFrY[21][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[21][0] * xsc, DoorFrY[21][0] * ysc, DoorFrX[21][1] * xsc, DoorFrY[21][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[21][1] * xsc, DoorFrY[21][1] * ysc, DoorFrX[21][2] * xsc, DoorFrY[21][2] * ysc));
            }
        }
        //RRT side
        if (Wall[23] > 0 && wallCheck(23)) {
            paX[0] = (int)(DunFr[7][0] * xsc);
            paX[1] = (int)(DunFr[5][2] * xsc);
            paY[0] = (int)(DunFr[7][1] * ysc);
            paY[1] = (int)(DunFr[5][1] * ysc);
            paY[2] = (int)(DunFr[5][3] * ysc);
            paY[3] = (int)(DunFr[7][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];


            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[23] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[25][3] * xsc, DoorFrY[25][3] * ysc, DoorFrX[25][0] * xsc, DoorFrY[25][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[25][0] * xsc, DoorFrY[25][0] * ysc, DoorFrX[25][1] * xsc, DoorFrY[25][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[25][1] * xsc, DoorFrY[25][1] * ysc, DoorFrX[25][2] * xsc, DoorFrY[25][2] * ysc));
            }
        }

        //LT
        if (Wall[15] > 0 && wallCheck(15)) {
            Bg.draw(new Line2D.Double(MainWin[0] * xsc, DunFr[4][1] * ysc, DunFr[4][0] * xsc, DunFr[4][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[4][0] * xsc, DunFr[4][1] * ysc, DunFr[4][0] * xsc, DunFr[4][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[4][0] * xsc, DunFr[4][3] * ysc, MainWin[0] * xsc, DunFr[4][3] * ysc));

            if (Wall[15] == 2){                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[6][3] * xsc, DoorFrY[6][3] * ysc, DoorFrX[6][0] * xsc, DoorFrY[6][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[6][0] * xsc, DoorFrY[6][0] * ysc, DoorFrX[6][1] * xsc, DoorFrY[6][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[6][1] * xsc, DoorFrY[6][1] * ysc, DoorFrX[6][2] * xsc, DoorFrY[6][2] * ysc));
            }
        }

        //LLt
        if (Wall[16] > 0 && wallCheck(16)) {

            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[4][0] * xsc, DunFr[4][1] * ysc, DunFr[4][4] * xsc, DunFr[4][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(DunFr[4][0] * xsc, DunFr[4][1] * ysc, DunFr[2][0] * xsc, DunFr[2][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[2][0] * xsc, DunFr[2][1] * ysc, DunFr[2][0] * xsc, DunFr[2][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[2][0] * xsc, DunFr[2][3] * ysc, DunFr[4][0] * xsc, DunFr[4][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[4][0] * xsc, DunFr[4][3] * ysc, DunFr[4][0] * xsc, DunFr[4][1] * ysc));

            if (Wall[16] == 2){                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[7][3] * xsc, DoorFrY[7][3] * ysc, DoorFrX[7][0] * xsc, DoorFrY[7][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[7][0] * xsc, DoorFrY[7][0] * ysc, DoorFrX[7][1] * xsc, DoorFrY[7][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[7][1] * xsc, DoorFrY[7][1] * ysc, DoorFrX[7][2] * xsc, DoorFrY[7][2] * ysc));
            }
        }

        //LB
        //Space 正面LL
        if (Space[7] >0 && spaceCheck(7)) {
            if (Space[7] == 2 || Space[7] == 3) {                // Space 屋根
                paX = polyValueSet(RoofFrX[6], xsc);
                paY = polyValueSet(RoofFrY[6], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }

            if (Space[7] == 2 || Space[7] == 4) {                // Space 床
                paX = polyValueSet(GroundFrX[6], xsc);
                paY = polyValueSet(GroundFrY[6], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }

            if (Space[7] == 5) {                // Space 屋根
                paX = polyValueSet(RoofFrX[6], xsc);
                paY = polyValueSet(RoofFrY[6], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
            else if (Space[7] == 6) {                // Space 床
                paX = polyValueSet(GroundFrX[6], xsc);
                paY = polyValueSet(GroundFrY[6], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }

            if (Space[7] == 1){
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double((MainWin[0] - pnwd) * xsc, DunFr[2][1] * ysc, (DunFr[2][0] - MainWin[0]) * xsc, DunFr[2][5] * ysc));
                Bg.setColor(Color.white);
            }
        }


        if (Wall[17] > 0 && wallCheck(17)) {

            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[5][0] * xsc, DunFr[5][1] * ysc, DunFr[5][4] * xsc, DunFr[5][5] * ysc));

            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(DunFr[5][0] * xsc, DunFr[5][1] * ysc, DunFr[5][2] * xsc, DunFr[5][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[5][2] * xsc, DunFr[5][1] * ysc, DunFr[5][2] * xsc, DunFr[5][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[5][2] * xsc, DunFr[5][3] * ysc, DunFr[5][0] * xsc, DunFr[5][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[5][0] * xsc, DunFr[5][3] * ysc, DunFr[5][0] * xsc, DunFr[5][1] * ysc));

            if (Wall[17] == 2){                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[8][3] * xsc, DoorFrY[8][3] * ysc, DoorFrX[8][0] * xsc, DoorFrY[8][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[8][0] * xsc, DoorFrY[8][0] * ysc, DoorFrX[8][1] * xsc, DoorFrY[8][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[8][1] * xsc, DoorFrY[8][1] * ysc, DoorFrX[8][2] * xsc, DoorFrY[8][2] * ysc));
            }
        }
        //RB
        if (Space[9] > 0 && spaceCheck(9)) {
            if (Space[9] == 2 || Space[9] == 3) {                // Space 屋根
                paX = polyValueSet(RoofFrX[7], xsc);
                paY = polyValueSet(RoofFrY[7], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }

            if (Space[9] == 2 || Space[9] == 4) {                // Space 床
                paX = polyValueSet(GroundFrX[7], xsc);
                paY = polyValueSet(GroundFrY[7], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }

            if (Space[9] == 5) {                // Space 屋根
                paX = polyValueSet(RoofFrX[7], xsc);
                paY = polyValueSet(RoofFrY[7], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
            else if (Space[9] == 6) {                // Space 床
                paX = polyValueSet(GroundFrX[7], xsc);
                paY = polyValueSet(GroundFrY[7], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }


            if (Space[9] == 1){
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double((DunFr[2][2] + pnwd) * xsc, DunFr[2][1] * ysc, (MainWin[2] - DunFr[2][2]) * xsc, DunFr[2][5] * ysc));
                Bg.setColor(Color.white);
            }
        }

        //RLt
        if (Wall[10] > 0 && wallCheck(10)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[2][0] * xsc, DunFr[2][1] * ysc, DunFr[2][4] * xsc, DunFr[2][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(DunFr[2][0] * xsc, DunFr[2][1] * ysc, DunFr[2][2] * xsc, DunFr[2][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[2][2] * xsc, DunFr[2][1] * ysc, DunFr[2][2] * xsc, DunFr[2][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[2][2] * xsc, DunFr[2][3] * ysc, DunFr[2][0] * xsc, DunFr[2][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[2][0] * xsc, DunFr[2][3] * ysc, DunFr[2][0] * xsc, DunFr[2][1] * ysc));
            if (Wall[10] == 2){                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[2][3] * xsc, DoorFrY[2][3] * ysc, DoorFrX[2][0] * xsc, DoorFrY[2][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[2][0] * xsc, DoorFrY[2][0] * ysc, DoorFrX[2][1] * xsc, DoorFrY[2][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[2][1] * xsc, DoorFrY[2][1] * ysc, DoorFrX[2][2] * xsc, DoorFrY[2][2] * ysc));
            }
        }
        //Space
        if (Space[8] > 0){
            if (wallCheck(10)) {
                if (Space[8] == 2 || Space[8] == 3) {                // Space 屋根
                    paX = polyValueSet(RoofFrX[2], xsc);
                    paY = polyValueSet(RoofFrY[2], ysc);
                    Bg.fill(new Polygon(paX, paY,  5));
                }

                if (Space[8] == 2 || Space[8] == 4) {                // Space 床
                    paX = polyValueSet(GroundFrX[2], xsc);
                    paY = polyValueSet(GroundFrY[2], ysc);
                    Bg.fill(new Polygon(paX, paY, 5));
                }

                if (Space[8] == 5) {                // Space 屋根のへん
                    paX = polyValueSet(RoofFrX[2], xsc);
                    paY = polyValueSet(RoofFrY[2], ysc);
                    Bg.draw(new Polygon(paX, paY, 5));
                }
                else if (Space[8] == 6) {                // Space 床のへん
                    paX = polyValueSet(GroundFrX[2], xsc);
                    paY = polyValueSet(GroundFrY[2], ysc);
                    Bg.draw(new Polygon(paX, paY, 5));
                }
            }
            else if (Space[8] == 1 && spaceCheck(8)){
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double((DunFr[1][0] + pnwd) * xsc, DunFr[1][1] * ysc,
                        (DunFr[1][4] - pnwd * 2) * xsc, DunFr[1][5] * ysc));
                Bg.setColor(Color.white);
            }
        }

        //RRt
        if (Wall[18] > 0 && wallCheck(18)) {
            Bg.draw(new Line2D.Double(MainWin[2] * xsc, DunFr[5][1] * ysc, DunFr[5][2] * xsc, DunFr[5][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[5][2] * xsc, DunFr[5][1] * ysc, DunFr[5][2] * xsc, DunFr[5][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[5][2] * xsc, DunFr[5][3] * ysc, MainWin[2] * xsc, DunFr[5][3] * ysc));

            if (Wall[18] == 2){                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[9][3] * xsc, DoorFrY[9][3] * ysc, DoorFrX[9][0] * xsc, DoorFrY[9][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[9][0] * xsc, DoorFrY[9][0] * ysc, DoorFrX[9][1] * xsc, DoorFrY[9][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[9][1] * xsc, DoorFrY[9][1] * ysc, DoorFrX[9][2] * xsc, DoorFrY[9][2] * ysc));
            }
        }


        //LT
        if (Wall[11] > 0 && wallCheck(11)) {
            Bg.draw(new Line2D.Double(ViewFr[1][0] * xsc, ViewFr[1][1] * ysc, DunFr[4][0] * xsc, DunFr[4][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[4][0] * xsc, DunFr[4][1] * ysc, DunFr[4][0] * xsc, DunFr[4][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[4][0] * xsc, DunFr[4][3] * ysc, ViewFr[1][0] * xsc, ViewFr[1][3] * ysc));
            if (Wall[11] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[22][0] * xsc, DoorFrY[22][0] * ysc, DoorFrX[22][1] * xsc, DoorFrY[22][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[22][1] * xsc, DoorFrY[22][1] * ysc, DoorFrX[22][2] * xsc, DoorFrY[22][2] * ysc));
            }
        }

        //LL
        if (Wall[12] > 0 && wallCheck(12)) {
            paX[0] = (int)(DunFr[1][0] * xsc);
            paX[1] = (int)(DunFr[2][0] * xsc);
            paY[0] = (int)(DunFr[1][1] * ysc);
            paY[1] = (int)(DunFr[2][1] * ysc);
            paY[2] = (int)(DunFr[2][3] * ysc);
            paY[3] = (int)(DunFr[1][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];

            Bg.setColor(Color.black);
            Bg.fill(new Polygon(paX, paY, 5));
            Bg.setColor(Color.white);
            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[12] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[18][3] * xsc, DoorFrY[18][3] * ysc, DoorFrX[18][0] * xsc, DoorFrY[18][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[18][0] * xsc, DoorFrY[18][0] * ysc, DoorFrX[18][1] * xsc, DoorFrY[18][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[18][1] * xsc, DoorFrY[18][1] * ysc, DoorFrX[18][2] * xsc, DoorFrY[18][2] * ysc));
            }
        }

        //RR
        if (Wall[13] > 0 && wallCheck(13)) {
            paX[0] = (int)(DunFr[2][2] * xsc);
            paX[1] = (int)(DunFr[1][2] * xsc);
            paY[0] = (int)(DunFr[2][1] * ysc);
            paY[1] = (int)(DunFr[1][1] * ysc);
            paY[2] = (int)(DunFr[1][3] * ysc);
            paY[3] = (int)(DunFr[2][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];

            Bg.setColor(Color.black);
            Bg.fill(new Polygon(paX, paY, 5));
            Bg.setColor(Color.white);
            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[13] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[19][3] * xsc, DoorFrY[19][3] * ysc, DoorFrX[19][0] * xsc, DoorFrY[19][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[19][0] * xsc, DoorFrY[19][0] * ysc, DoorFrX[19][1] * xsc, DoorFrY[19][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[19][1] * xsc, DoorFrY[19][1] * ysc, DoorFrX[19][2] * xsc, DoorFrY[19][2] * ysc));
            }
        }

        //RT
        if (Wall[14] > 0 && wallCheck(14)) {
            Bg.draw(new Line2D.Double(ViewFr[1][2] * xsc, ViewFr[1][1] * ysc, DunFr[5][2] * xsc, DunFr[5][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[5][2] * xsc, DunFr[5][1] * ysc, DunFr[5][2] * xsc, DunFr[5][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[5][2] * xsc, DunFr[5][3] * ysc, ViewFr[1][2] * xsc, ViewFr[1][3] * ysc));

            if (Wall[14] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[23][3] * xsc, DoorFrY[23][3] * ysc, DoorFrX[23][0] * xsc, DoorFrY[23][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[23][0] * xsc, DoorFrY[23][0] * ysc, DoorFrX[23][1] * xsc, DoorFrY[23][1] * ysc));
            }
        }

        //Llt
        if (Wall[8] > 0 && wallCheck(8)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(MainWin[0] * xsc, DunFr[1][1] * ysc, (DunFr[1][0] - MainWin[0])* xsc, DunFr[1][5] * ysc));
            Bg.setColor(Color.white);

            Bg.draw(new Line2D.Double(MainWin[0] * xsc, DunFr[1][1] * ysc, DunFr[1][0] * xsc, DunFr[1][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[1][0] * xsc, DunFr[1][1] * ysc, DunFr[1][0] * xsc, DunFr[1][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[1][0] * xsc, DunFr[1][3] * ysc, MainWin[0] * xsc, DunFr[1][3] * ysc));

            if (Wall[8] == 2){                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[4][0] * xsc, DoorFrY[4][0] * ysc, DoorFrX[4][1] * xsc, DoorFrY[4][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[4][1] * xsc, DoorFrY[4][1] * ysc, DoorFrX[4][2] * xsc, DoorFrY[4][2] * ysc));
            }
        }
        //Space 左２
        if (Space[3] > 0 && spaceCheck(3)) {
            if (Space[3] == 2 || Space[3] == 3) {                // Space 屋根
                paX = polyValueSet(RoofFrX[4], xsc);
                paY = polyValueSet(RoofFrY[4], ysc);
                Bg.fill(new Polygon(paX, paY, 4));
            }

            if (Space[3] == 2 || Space[3] == 4) {                // Space 床
                paX = polyValueSet(GroundFrX[4], xsc);
                paY = polyValueSet(GroundFrY[4], ysc);
                Bg.fill(new Polygon(paX, paY, 4));
            }
            if (Space[3] == 5) {                  // Space 屋根のへん
                Bg.draw(new Line2D.Double(RoofFrX[4][0] * xsc, RoofFrY[4][0] * ysc, RoofFrX[4][1] * xsc, RoofFrY[4][1] * ysc));
                Bg.draw(new Line2D.Double(RoofFrX[4][1] * xsc, RoofFrY[4][1] * ysc, RoofFrX[4][2] * xsc, RoofFrY[4][2] * ysc));
                Bg.draw(new Line2D.Double(RoofFrX[4][2] * xsc, RoofFrY[4][2] * ysc, RoofFrX[4][3] * xsc, RoofFrY[4][3] * ysc));
            }
            else if (Space[3] == 6) {                  // Space 床のへん
                Bg.draw(new Line2D.Double(GroundFrX[4][0] * xsc, GroundFrY[4][0] * ysc, GroundFrX[4][1] * xsc, GroundFrY[4][1] * ysc));
                Bg.draw(new Line2D.Double(GroundFrX[4][1] * xsc, GroundFrY[4][1] * ysc, GroundFrX[4][2] * xsc, GroundFrY[4][2] * ysc));
                Bg.draw(new Line2D.Double(GroundFrX[4][2] * xsc, GroundFrY[4][2] * ysc, GroundFrX[4][3] * xsc, GroundFrY[4][3] * ysc));
            }

            if (Space[3] == 1){
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double((MainWin[0] - pnwd) * xsc, DunFr[1][1] * ysc, (DunFr[1][0] - MainWin[0]) * xsc, DunFr[1][5] * ysc));
                Bg.setColor(Color.white);
            }
        }
        //Rlt
        if (Wall[9] > 0 && wallCheck(9)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[1][2] * xsc, DunFr[1][1] * ysc, (MainWin[2] - DunFr[1][2]) * xsc, DunFr[1][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(MainWin[2] * xsc, DunFr[1][1] * ysc, DunFr[1][2] * xsc, DunFr[1][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[1][2] * xsc, DunFr[1][1] * ysc, DunFr[1][2] * xsc, DunFr[1][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[1][2] * xsc, DunFr[1][3] * ysc, MainWin[2] * xsc, DunFr[1][3] * ysc));
            if (Wall[9] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[5][3] * xsc, DoorFrY[5][3] * ysc, DoorFrX[5][0] * xsc, DoorFrY[5][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[5][0] * xsc, DoorFrY[5][0] * ysc, DoorFrX[5][1] * xsc, DoorFrY[5][1] * ysc));
            }
        }

        //Space 右２
        if (Space[5] > 0 && spaceCheck(5)) {
            if (Space[5] == 2 || Space[5] == 3) {                // Space 屋根
                paX = polyValueSet(RoofFrX[5], xsc);
                paY = polyValueSet(RoofFrY[5], ysc);
                Bg.fill(new Polygon(paX, paY, 4));
            }
            if (Space[5] == 2 || Space[5] == 4) {                // Space 床
                paX = polyValueSet(GroundFrX[5], xsc);
                paY = polyValueSet(GroundFrY[5], ysc);
                Bg.fill(new Polygon(paX, paY, 4));
            }
            if (Space[5] == 5) {                  // Space 屋根のへん
                Bg.draw(new Line2D.Double(RoofFrX[5][1] * xsc, RoofFrY[5][1] * ysc, RoofFrX[5][0] * xsc, RoofFrY[5][0] * ysc));
                Bg.draw(new Line2D.Double(RoofFrX[5][0] * xsc, RoofFrY[5][0] * ysc, RoofFrX[5][3] * xsc, RoofFrY[5][3] * ysc));
                Bg.draw(new Line2D.Double(RoofFrX[5][3] * xsc, RoofFrY[5][3] * ysc, RoofFrX[5][2] * xsc, RoofFrY[5][2] * ysc));
            }
            else if (Space[5] == 6) {                  // Space 床のへん
                Bg.draw(new Line2D.Double(GroundFrX[5][1] * xsc, GroundFrY[5][1] * ysc, GroundFrX[5][0] * xsc, GroundFrY[5][0] * ysc));
                Bg.draw(new Line2D.Double(GroundFrX[5][0] * xsc, GroundFrY[5][0] * ysc, GroundFrX[5][3] * xsc, GroundFrY[5][3] * ysc));
                Bg.draw(new Line2D.Double(GroundFrX[5][3] * xsc, GroundFrY[5][3] * ysc, GroundFrX[5][2] * xsc, GroundFrY[5][2] * ysc));
            }

            if (Space[5] == 1){
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double((DunFr[1][2] + pnwd) * xsc, DunFr[1][1] * ysc, (MainWin[2] - DunFr[1][2]) * xsc, DunFr[1][5] * ysc));
                Bg.setColor(Color.white);
            }
        }
        //Lrt
        if (Wall[5] > 0 && wallCheck(5)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[1][0] * xsc, DunFr[1][1] * ysc, DunFr[1][4] * xsc, DunFr[1][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(DunFr[1][0] * xsc, DunFr[1][1] * ysc, DunFr[1][2] * xsc, DunFr[1][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[1][2] * xsc, DunFr[1][1] * ysc, DunFr[1][2] * xsc, DunFr[1][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[1][2] * xsc, DunFr[1][3] * ysc, DunFr[1][0] * xsc, DunFr[1][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[1][0] * xsc, DunFr[1][3] * ysc, DunFr[1][0] * xsc, DunFr[1][1] * ysc));
            if (Wall[5] == 2){                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[1][3] * xsc, DoorFrY[1][3] * ysc, DoorFrX[1][0] * xsc, DoorFrY[1][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[1][0] * xsc, DoorFrY[1][0] * ysc, DoorFrX[1][1] * xsc, DoorFrY[1][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[1][1] * xsc, DoorFrY[1][1] * ysc, DoorFrX[1][2] * xsc, DoorFrY[1][2] * ysc));
            }
        }

        //Space 正面１
        if (Space[4] > 0){
            if(wallCheck(5)) {
                if (Space[4] == 2 || Space[4] == 3) {                // Space 屋根
                    paX = polyValueSet(RoofFrX[1], xsc);
                    paY = polyValueSet(RoofFrY[1], ysc);
                    Bg.fill(new Polygon(paX, paY, 5));
                }

                if (Space[4] == 2 || Space[4] == 4) {                // Space 床
                    paX = polyValueSet(GroundFrX[1], xsc);
                    paY = polyValueSet(GroundFrY[1], ysc);
                    Bg.fill(new Polygon(paX, paY, 5));
                }
                if (Space[4] == 5) {                  // Space 屋根のへん
                    paX = polyValueSet(RoofFrX[1], xsc);
                    paY = polyValueSet(RoofFrY[1], ysc);
                    Bg.draw(new Polygon(paX, paY, 5));
                }
                else if (Space[4] == 6) {                  // Space 床のへん
                    paX = polyValueSet(GroundFrX[1], xsc);
                    paY = polyValueSet(GroundFrY[1], ysc);
                    Bg.draw(new Polygon(paX, paY, 5));
                }
            }
            else if (Space[4] == 1 && spaceCheck(4)){
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double((DunFr[0][0] + pnwd) * xsc, DunFr[0][1] * ysc,
                        (DunFr[0][4] - pnwd * 2) * xsc, DunFr[0][5] * ysc));
                Bg.setColor(Color.white);
            }
        }
        //Lb
        if (Wall[6] > 0 && wallCheck(6)) {
            paX[0] = (int)(DunFr[0][0] * xsc);
            paX[1] = (int)(DunFr[1][0] * xsc);
            paY[0] = (int)(DunFr[0][1] * ysc);
            paY[1] = (int)(DunFr[1][1] * ysc);
            paY[2] = (int)(DunFr[1][3] * ysc);
            paY[3] = (int)(DunFr[0][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];

            Bg.setColor(Color.black);
            Bg.fill(new Polygon(paX, paY, 5));
            Bg.setColor(Color.white);
            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[6] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[16][3] * xsc, DoorFrY[16][3] * ysc, DoorFrX[16][0] * xsc, DoorFrY[16][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[16][0] * xsc, DoorFrY[16][0] * ysc, DoorFrX[16][1] * xsc, DoorFrY[16][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[16][1] * xsc, DoorFrY[16][1] * ysc, DoorFrX[16][2] * xsc, DoorFrY[16][2] * ysc));
            }
        }
        //Rb
        if (Wall[7] > 0 && wallCheck(7)) {
            paX[0] = (int)(DunFr[1][2] * xsc);
            paX[1] = (int)(DunFr[0][2] * xsc);
            paY[0] = (int)(DunFr[1][1] * ysc);
            paY[1] = (int)(DunFr[0][1] * ysc);
            paY[2] = (int)(DunFr[0][3] * ysc);
            paY[3] = (int)(DunFr[1][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];

            Bg.setColor(Color.black);
            Bg.fill(new Polygon(paX, paY, 5));
            Bg.setColor(Color.white);
            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[7] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[17][3] * xsc, DoorFrY[17][3] * ysc, DoorFrX[17][0] * xsc, DoorFrY[17][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[17][0] * xsc, DoorFrY[17][0] * ysc, DoorFrX[17][1] * xsc, DoorFrY[17][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[17][1] * xsc, DoorFrY[17][1] * ysc, DoorFrX[17][2] * xsc, DoorFrY[17][2] * ysc));
            }
        }

        //Lt
        if (Wall[3] > 0 && wallCheck(3)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(MainWin[0] * xsc, DunFr[0][1] * ysc, (DunFr[0][0] - MainWin[0]) * xsc, DunFr[0][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(MainWin[0] * xsc, DunFr[0][1] * ysc, DunFr[0][0] * xsc, DunFr[0][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][0] * xsc, DunFr[0][1] * ysc, DunFr[0][0] * xsc, DunFr[0][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][0] * xsc, DunFr[0][3] * ysc, MainWin[0] * xsc, DunFr[0][3] * ysc));
        }

        //Space 左１
        if (Space[1] == 1 && spaceCheck(1)){
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double((MainWin[0] - pnwd) * xsc, DunFr[0][1] * ysc, (DunFr[0][0] - MainWin[0]) * xsc, DunFr[0][5] * ysc));
            Bg.setColor(Color.white);
        }


        //lt
        if (Wall[0] > 0 && wallCheck(0)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[0][0] * xsc, DunFr[0][1] * ysc, DunFr[0][4] * xsc, DunFr[0][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(DunFr[0][0] * xsc, DunFr[0][1] * ysc, DunFr[0][2] * xsc, DunFr[0][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][2] * xsc, DunFr[0][1] * ysc, DunFr[0][2] * xsc, DunFr[0][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][2] * xsc, DunFr[0][3] * ysc, DunFr[0][0] * xsc, DunFr[0][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][0] * xsc, DunFr[0][3] * ysc, DunFr[0][0] * xsc, DunFr[0][1] * ysc));

            if (Wall[0] == 2 || Wall[0] == 4) {                                                 // 扉
                double chr = 0;
                if (Wall[0] == 4){
                    Bg.setColor(new Color(100, 100, 100));
                    chr = pnwd / 2f;
                }
                Bg.draw(new Line2D.Double(DoorFrX[0][3] * xsc, DoorFrY[0][3] * ysc - chr, DoorFrX[0][0] * xsc, DoorFrY[0][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[0][0] * xsc, DoorFrY[0][0] * ysc, DoorFrX[0][1] * xsc, DoorFrY[0][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[0][1] * xsc, DoorFrY[0][1] * ysc, DoorFrX[0][2] * xsc, DoorFrY[0][2] * ysc - chr));
                if (Wall[0] == 4){
                    Bg.setColor(Color.white);
                }
            }
        }

        //Space 真ん中
        if (Space[0] > 1 && wallCheck(0)) {
            if (Space[0] == 2 || Space[0] == 3) {                // Space 屋根
                int[] colX = polyValueSet(RoofFrX[0], xsc);
                int[] colY = polyValueSet(RoofFrY[0], ysc);
                Bg.fill(new Polygon(colX, colY, 4));
            }

            if (Space[0] == 2 || Space[0] == 4){                // Space 床
                int[] colX = polyValueSet(GroundFrX[0], xsc);
                int[] colY = polyValueSet(GroundFrY[0], ysc);

                Bg.fill(new Polygon(colX, colY, 4));
            }

            if (Space[0] == 5) {                  // Space 屋根のへん
                Bg.draw(new Line2D.Double(RoofFrX[0][0] * xsc, RoofFrY[0][0] * ysc, RoofFrX[0][3] * xsc, RoofFrY[0][3] * ysc));
                Bg.draw(new Line2D.Double(RoofFrX[0][3] * xsc, RoofFrY[0][3] * ysc, RoofFrX[0][2] * xsc, RoofFrY[0][2] * ysc));
                Bg.draw(new Line2D.Double(RoofFrX[0][2] * xsc, RoofFrY[0][2] * ysc, RoofFrX[0][1] * xsc, RoofFrY[0][1] * ysc));
            }
            else if (Space[0] == 6) {                  // Space 床のへん
                Bg.draw(new Line2D.Double(GroundFrX[0][3] * xsc, GroundFrY[0][3] * ysc, GroundFrX[0][0] * xsc, GroundFrY[0][0] * ysc));
                Bg.draw(new Line2D.Double(GroundFrX[0][0] * xsc, GroundFrY[0][0] * ysc, GroundFrX[0][1] * xsc, GroundFrY[0][1] * ysc));
                Bg.draw(new Line2D.Double(GroundFrX[0][1] * xsc, GroundFrY[0][1] * ysc, GroundFrX[0][2] * xsc, GroundFrY[0][2] * ysc));
            }

        }

        //Rt
        if (Wall[4] > 0 && wallCheck(4)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[0][2] * xsc, DunFr[0][1] * ysc, (MainWin[2] - DunFr[0][2]) * xsc, DunFr[0][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(MainWin[2] * xsc, DunFr[0][1] * ysc, DunFr[0][2] * xsc, DunFr[0][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][2] * xsc, DunFr[0][1] * ysc, DunFr[0][2] * xsc, DunFr[0][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][2] * xsc, DunFr[0][3] * ysc, MainWin[2] * xsc, DunFr[0][3] * ysc));
        }

        //Space 右０
        if (Space[2] == 1 && spaceCheck(2)){
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double((DunFr[0][2] + pnwd) * xsc, DunFr[0][1] * ysc, (MainWin[2] - DunFr[0][2]) * xsc, DunFr[0][5] * ysc));
            Bg.setColor(Color.white);

        }

        //lb
        if (Wall[1] > 0 && wallCheck(1)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(MainWin[0] * xsc, DunFr[0][1] * ysc, (DunFr[0][0] - MainWin[0]) * xsc, DunFr[0][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(ViewFr[0][0] * xsc, ViewFr[0][1] * ysc, DunFr[0][0] * xsc, DunFr[0][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][0] * xsc, DunFr[0][1] * ysc, DunFr[0][0] * xsc, DunFr[0][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][0] * xsc, DunFr[0][3] * ysc, ViewFr[0][0] * xsc, ViewFr[0][3] * ysc));

            if (Wall[1] == 2 || Wall[1] == 4) {                                                 // 扉
                double chr = 0;
                if (Wall[1] == 4){
                    Bg.setColor(new Color(100, 100, 100));
                    chr = pnwd / 2f;
                }
                Bg.draw(new Line2D.Double(DoorFrX[14][0] * xsc, DoorFrY[14][0] * ysc, DoorFrX[14][1] * xsc, DoorFrY[14][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[14][1] * xsc, DoorFrY[14][1] * ysc, DoorFrX[14][2] * xsc, DoorFrY[14][2] * ysc - chr));
                if (Wall[1] == 4){
                    Bg.setColor(Color.white);
                }
            }
        }

        //rt
        if (Wall[2] > 0 && wallCheck(2)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[0][2] * xsc, DunFr[0][1] * ysc, (MainWin[2] - DunFr[0][2]) * xsc, DunFr[0][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(ViewFr[0][2] * xsc, ViewFr[0][1] * ysc, DunFr[0][2] * xsc, DunFr[0][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][2] * xsc, DunFr[0][1] * ysc, DunFr[0][2] * xsc, DunFr[0][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][2] * xsc, DunFr[0][3] * ysc, ViewFr[0][2] * xsc, ViewFr[0][3] * ysc));
            if (Wall[2] == 2 || Wall[2] == 4) {                                                 // 扉
                double chr = 0;
                if (Wall[2] == 4){
                    Bg.setColor(new Color(100, 100, 100));
                    chr = pnwd / 2f;
                }
                Bg.draw(new Line2D.Double(DoorFrX[15][3] * xsc, DoorFrY[15][3] * ysc - chr, DoorFrX[15][0] * xsc, DoorFrY[15][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[15][0] * xsc, DoorFrY[15][0] * ysc, DoorFrX[15][1] * xsc, DoorFrY[15][1] * ysc));
                if (Wall[2] == 4){
                    Bg.setColor(Color.white);
                }
            }
        }
    }
}
