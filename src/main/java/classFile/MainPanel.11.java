package classFile;

import com.jhlabs.image.PerspectiveFilter;
import com.jhlabs.image.ScaleFilter;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class MainPanel extends JPanel implements ActionListener, MouseMotionListener {

    private GameMode Gm;
    private String BgMode = "none";
    private String ReadBgImageName = ""; //読み込みイメージ
    private String DungeonImageName = "";
    private BufferedImage ReadBgImage = null;
    private BufferedImage[] DungeonImage; //ダンジョン

    public void setDungeonImage(String dungeonStr){
        String BmpPath;
        StringBuffer tempPath;
        String[] extStr;
        String[] ext;
        String dungeonStrTemp;
        String[] bmpAllowType;
        Boolean highReso = false;
        Boolean mirror = false;
        
    if (!dungeonStr.equals("") && Gm.getValue("dungeonImg")!=0){

        if (Gm.getValue("dungeonImg")==1) highReso=false;
        else                              highReso=true;
        
        if (highReso)  dungeonStrTemp = dungeonStr + "<>HR";
        else           dungeonStrTemp = dungeonStr;
        if (dungeonStrTemp.equals(DungeonImageName)) return;
        DungeonImageName = dungeonStrTemp;

        Gm.EH.setFlag("allStop",true);

      if (!highReso)
	    bmpAllowType = new String[]{"","_HR"};
      else
	    bmpAllowType = new String[]{"_HR",""};

        extStr = "BMP,GIF,JPG,JPEG,PNG,DAT".split(",");
        int j = 0;
        ext = new String[extStr.length*2];
        for (int e=0; e<extStr.length; e++){
            ext[j] = extStr[e];
            ext[j+1] = extStr[e].toLowerCase();
            j+=2;
        }

        String[] dungeonStrArray = dungeonStr.split("<->", -1);
    for (int n=0; n<25; n++){

        if (n==0 || n==3 || n==9 || n==10 || n==11 || n==14 || n==17 || n==20 || n==21 || n==22){
            if (n==0)       dungeonStrTemp=dungeonStrArray[1];
            else if (n==3)  dungeonStrTemp=dungeonStrArray[2];
            else if (n==9)  dungeonStrTemp=dungeonStrArray[0];
            else if (n==11) dungeonStrTemp=dungeonStrArray[4];
            else if (n==14) dungeonStrTemp=dungeonStrArray[6];
            else if (n==20) dungeonStrTemp=dungeonStrArray[7];

            else if (n==10){
                dungeonStrTemp=dungeonStrArray[5];
                if (dungeonStrTemp.equals("")) dungeonStrTemp = dungeonStrArray[0];
            }
            else if (n==17){
                dungeonStrTemp=dungeonStrArray[3];
                if (dungeonStrTemp.equals("")) dungeonStrTemp = dungeonStrArray[6];
            }
            else if (n==21){
                dungeonStrTemp=dungeonStrArray[8];
                if (dungeonStrTemp.equals("")){
                    dungeonStrTemp = dungeonStrArray[1];
                    mirror = true;
                }
            }
            else if (n==22){
                dungeonStrTemp=dungeonStrArray[9];
                if (dungeonStrTemp.equals("")) dungeonStrTemp = dungeonStrArray[4];
            }

            if (!dungeonStrTemp.matches("|none")){
                dungeonStrTemp = Gm.DIR_PATH + "graphic/dungeon/" + dungeonStrTemp;
                BmpPath = dungeonStrTemp;
                for (int l=0; l<bmpAllowType.length; l++){
                    for (int k=0; k < ext.length; k++){
                        tempPath = new StringBuffer(BmpPath);
                        tempPath.append(bmpAllowType[l]);
                        tempPath.append(".");
                        tempPath.append(ext[k]);
                        setDungeonImage2(tempPath.toString(), ext[k], n);
                        if (DungeonImage[n]!=null) break;
                    }
                    if (DungeonImage[n]!=null) break;
                }
            }
            else{
                DungeonImage[n] = null;
            }
        }
        else if (n==1 || n==2){
            if (DungeonImage[0]==null) DungeonImage[n] = null;
            else DungeonImage[n] = copyDungeonImage(DungeonImage[0]);
        }
        else if (n>=4 && n<=8){
            if (DungeonImage[3]==null) DungeonImage[n] = null;
            else DungeonImage[n] = copyDungeonImage(DungeonImage[3]);
        }
        else if (n==12 || n==13){
            if (DungeonImage[11]==null) DungeonImage[n] = null;
            else DungeonImage[n] = copyDungeonImage(DungeonImage[11]);
        }
        else if (n==15 || n==16){
            if (DungeonImage[14]==null) DungeonImage[n] = null;
            else DungeonImage[n] = copyDungeonImage(DungeonImage[14]);
        }
        else if (n==18 || n==19){
            if (DungeonImage[17]==null) DungeonImage[n] = null;
            else DungeonImage[n] = copyDungeonImage(DungeonImage[17]);
        }
        else if (n==23 || n==24){
            if (DungeonImage[22]==null) DungeonImage[n] = null;
            else DungeonImage[n] = copyDungeonImage(DungeonImage[22]);
        }
    }

        if (DungeonImage[0] == null){
            for (int n=1; n<DungeonImage.length; n++){
                DungeonImage[n] = null;
            }
        }
        else{
            int x;
            int y;
            x = DungeonImage[0].getWidth();
            y = DungeonImage[0].getHeight();
            DungeonImage[25] = new BufferedImage(x, y, BufferedImage.TYPE_INT_ARGB);
            for (int a=0; a<x; a++){
                for (int b=0; b<y; b++){
                    DungeonImage[25].setRGB(a, b, (255<<24)+(0<<16)+(0<<8)+0);
                }
            }
            DungeonImage[26] = copyDungeonImage(DungeonImage[25]);
            DungeonImage[27] = copyDungeonImage(DungeonImage[25]);
        }

        for (int n=6; n<9; n++){
            if (DungeonImage[n]==null) continue;

            int x;
            int y;
            int[][] bgTemp;
            x = DungeonImage[n].getWidth();
            y = DungeonImage[n].getHeight();
            bgTemp = new int[x][y];
            for (int a=0; a<x; a++){
                for (int b=0; b<y; b++){
                    int argb=0;
                    argb = DungeonImage[n].getRGB(a, b);
                    bgTemp[a][b] = ((int)(((argb >> 24) & 0xff)*0.6)<<24)
                                  +(((argb >> 16) & 0xff)<<16)
                                  +(((argb >>  8) & 0xff)<< 8)
                                  +(((argb      ) & 0xff)    );
                }
            }
            DungeonImage[n] = new BufferedImage(x, y, BufferedImage.TYPE_INT_ARGB);
            for (int a=0; a<x; a++){
                for (int b=0; b<y; b++){
                    DungeonImage[n].setRGB(a, b, bgTemp[a][b]);
                }
            }
        }
        
        if (DungeonImage[1]!=null){
            int widthD, heightD;
            widthD = DungeonImage[1].getWidth();
            heightD = DungeonImage[1].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[1] = homography(DungeonImage[1],0,0,widthD,forword,widthD,heightD-forword,0,heightD);
        }
        
        if (DungeonImage[2]!=null){
            int widthD, heightD;
            widthD = DungeonImage[2].getWidth();
            heightD = DungeonImage[2].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[2] = homography(DungeonImage[2],0,forword,widthD,0,widthD,heightD,0,heightD-forword);
        }
        
        if (DungeonImage[4]!=null){
            int widthD, heightD;
            widthD = DungeonImage[4].getWidth();
            heightD = DungeonImage[4].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[4] = homography(DungeonImage[4],0,0,widthD,forword,widthD,heightD-forword,0,heightD);
        }
        
        if (DungeonImage[5]!=null){
            int widthD, heightD;
            widthD = DungeonImage[5].getWidth();
            heightD = DungeonImage[5].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[5] = homography(DungeonImage[5],0,forword,widthD,0,widthD,heightD,0,heightD-forword);
        }
        
        if (DungeonImage[7]!=null){
            int widthD, heightD;
            widthD = DungeonImage[7].getWidth();
            heightD = DungeonImage[7].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[7] = homography(DungeonImage[7],0,0,widthD,forword,widthD,heightD-forword,0,heightD);
        }
        
        if (DungeonImage[8]!=null){
            int widthD, heightD;
            widthD = DungeonImage[8].getWidth();
            heightD = DungeonImage[8].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[8] = homography(DungeonImage[8],0,forword,widthD,0,widthD,heightD,0,heightD-forword);
        }
        
        if (DungeonImage[9]!=null){
            int x, y;
            x = DungeonImage[9].getWidth();
            y = DungeonImage[9].getHeight();
            int forword = (int)(x/2.25);
            DungeonImage[9] = homography(DungeonImage[9],forword,0,x-forword,0,x,y,0,y);
        }
        
        if (DungeonImage[10]!=null){
            int x, y;
            x = DungeonImage[10].getWidth();
            y = DungeonImage[10].getHeight();
            int forword = (int)(x/2.25);
            DungeonImage[10] = homography(DungeonImage[10],forword,0,x-forword,0,x,y,0,y);
        }
        
        if (DungeonImage[11]!=null){
            int x, y;
            x = DungeonImage[11].getWidth();
            y = DungeonImage[11].getHeight();
            int forword = (int)(x/4.55);
            DungeonImage[11] = homography(DungeonImage[11],forword,0,x-forword,0,x,y,0,y);
        }
        
        if (DungeonImage[12]!=null){
            int x, y;
            x = DungeonImage[12].getWidth();
            y = DungeonImage[12].getHeight();
            DungeonImage[12] = homography(DungeonImage[12],(int)(x/1.55),0,x+(int)(x/4.5),0,x,y,0,y);
        }
        
        if (DungeonImage[13]!=null){
            int x, y;
            x = DungeonImage[13].getWidth();
            y = DungeonImage[13].getHeight();
            DungeonImage[13] = homography(DungeonImage[13],(int)(-x/4.5),0,x-(int)(x/1.55),0,x,y,0,y);
        }
        
        if (DungeonImage[14]!=null){
            int x, y;
            x = DungeonImage[14].getWidth();
            y = DungeonImage[14].getHeight();
            int forword = (int)(x/4.55);
            DungeonImage[14] = homography(DungeonImage[14],forword,0,x-forword,0,x,y,0,y);
        }
        
        if (DungeonImage[15]!=null){
            int x, y;
            x = DungeonImage[15].getWidth();
            y = DungeonImage[15].getHeight();
            DungeonImage[15] = homography(DungeonImage[15],(int)(x/1.55),0,x+(int)(x/4.5),0,x,y,0,y);
        }
        
        if (DungeonImage[16]!=null){
            int x, y;
            x = DungeonImage[16].getWidth();
            y = DungeonImage[16].getHeight();
            DungeonImage[16] = homography(DungeonImage[16],(int)(-x/4.5),0,x-(int)(x/1.55),0,x,y,0,y);
        }
        
        if (DungeonImage[17]!=null){
            int x, y;
            x = DungeonImage[17].getWidth();
            y = DungeonImage[17].getHeight();
            int forword = (int)(x/4.55);
            DungeonImage[17] = homography(DungeonImage[17],forword,0,x-forword,0,x,y,0,y);
        }
        
        if (DungeonImage[18]!=null){
            int x, y;
            x = DungeonImage[18].getWidth();
            y = DungeonImage[18].getHeight();
            DungeonImage[18] = homography(DungeonImage[18],(int)(-x/4.5),0,x-(int)(x/1.55),0,x,y,0,y);
        }
        
        if (DungeonImage[19]!=null){
            int x, y;
            x = DungeonImage[19].getWidth();
            y = DungeonImage[19].getHeight();
            DungeonImage[19] = homography(DungeonImage[19],(int)(x/1.55),0,x+(int)(x/4.5),0,x,y,0,y);
        }
        
        if (DungeonImage[21]!=null){

            int countLine;
            int x, y;
            if (mirror){
                x = DungeonImage[21].getWidth();
                y = DungeonImage[21].getHeight();
                countLine = (int)(x/15);
                ScaleFilter filter = new ScaleFilter(countLine,y);
                DungeonImage[21] = filter.filter(DungeonImage[21], null);
            }
            else{
                x = DungeonImage[21].getWidth();
                countLine = (int)(x/15);
                y = DungeonImage[21].getHeight();
                int[][] bgTemp;
                bgTemp = new int[x][y];
                for (int a=0; a<x; a++){
                    for (int b=0; b<y; b++){
                        if (a>=countLine){
                            bgTemp[a][b] = 0;
                        }
                        else{
                            bgTemp[a][b] = DungeonImage[21].getRGB(a, b);
                        }
                    }
                }
                DungeonImage[21] = new BufferedImage(x, y, BufferedImage.TYPE_INT_ARGB);
                for (int a=0; a<x; a++){
                    for (int b=0; b<y; b++){
                        DungeonImage[21].setRGB(a, b, bgTemp[a][b]);
                    }
                }
            }
            
            int width, height;
            width = DungeonImage[0].getWidth();
            height = DungeonImage[0].getHeight();
            DungeonImage[28] = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            for (int a=0; a<width; a++){
                for (int b=0; b<height; b++){
                    if (a<countLine)
                        DungeonImage[28].setRGB(a, b, DungeonImage[21].getRGB(a, b));
                    else
                        DungeonImage[28].setRGB(a, b, 0);
                    
                }
            }
            int widthD, heightD;
            widthD  = DungeonImage[28].getWidth();
            heightD = DungeonImage[28].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[28] = homography(DungeonImage[28],0,0,widthD,forword,widthD,heightD-forword,0,heightD);

            DungeonImage[29] = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            int pos=0;
            int a0 = width-countLine;
            for (int a=0; a<width; a++){
                for (int b=0; b<height; b++){
                    if (a>=a0)
                        DungeonImage[29].setRGB(a, b, DungeonImage[21].getRGB(pos, b));
                    else
                        DungeonImage[29].setRGB(a, b, 0);
                    
                }
                if (a>=a0) pos++;
            }
            
            widthD  = DungeonImage[29].getWidth();
            heightD = DungeonImage[29].getHeight();
            forword = (int)(heightD/4.5);
            DungeonImage[29] = homography(DungeonImage[29],0,forword,widthD,0,widthD,heightD,0,heightD-forword);
        }
        
        if (DungeonImage[22]!=null){
            int x, y;
            x = DungeonImage[22].getWidth();
            y = DungeonImage[22].getHeight();
            int forword = (int)(x/4.55);
            DungeonImage[22] = homography(DungeonImage[22],forword,0,x-forword,0,x,y,0,y);
        }
        
        if (DungeonImage[23]!=null){
            int x, y;
            x = DungeonImage[23].getWidth();
            y = DungeonImage[23].getHeight();
            DungeonImage[23] = homography(DungeonImage[23],(int)(x/1.55),0,x+(int)(x/4.5),0,x,y,0,y);
        }
        
        if (DungeonImage[24]!=null){
            int x, y;
            x = DungeonImage[24].getWidth();
            y = DungeonImage[24].getHeight();
            DungeonImage[24] = homography(DungeonImage[24],(int)(-x/4.5),0,x-(int)(x/1.55),0,x,y,0,y);
        }
        
        if (DungeonImage[26]!=null){
            int widthD, heightD;
            widthD = DungeonImage[26].getWidth();
            heightD = DungeonImage[26].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[26] = homography(DungeonImage[26],0,0,widthD,forword,widthD,heightD-forword,0,heightD);
        }
        
        if (DungeonImage[27]!=null){
            int widthD, heightD;
            widthD = DungeonImage[27].getWidth();
            heightD = DungeonImage[27].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[27] = homography(DungeonImage[27],0,forword,widthD,0,widthD,heightD,0,heightD-forword);
        }

        Gm.EH.setFlag("allStop",false);
        
        return;
    }
    else{
        DungeonImageName = "";
        for (int n=0; n<DungeonImage.length; n++){
            DungeonImage[n] = null;
        }
    }
    }

    private void setDungeonImage2(String path, String ext, int num){
        if (ext.equals("DAT") || ext.equals("dat")){
            try{
                File DATFILE   = new File(path);
                if (!DATFILE.exists()){
                    DungeonImage[num] = null;
                    return;
                }
                byte[] DATBYTE = new byte[(int)DATFILE.length()];
                FileInputStream  INSTREAM = new FileInputStream(DATFILE);
                INSTREAM.read(DATBYTE);
                INSTREAM.close();

                Cipher desCipher = Cipher.getInstance("DES");
                desCipher.init(Cipher.DECRYPT_MODE, Gm.getDesKey());
                byte[] cipherByte = desCipher.doFinal(DATBYTE);
                ByteArrayInputStream imgStream = new ByteArrayInputStream(cipherByte);
                DungeonImage[num] = ImageIO.read(imgStream);
                imgStream.close();
            }
            catch (IOException | IllegalBlockSizeException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | NoSuchPaddingException e){
                DungeonImage[num] = null;
            }
        }
        else{
            try{
                File IMGFILE  = new File(path);
                if (!IMGFILE.exists()){
                    DungeonImage[num] = null;
                    return;
                }
                DungeonImage[num] = ImageIO.read(IMGFILE);
            }
            catch (Exception e){
                DungeonImage[num] = null;
            }
        }

        if (num==9 || num==10){
            if (DungeonImage[num]==null) return;
            int oldWidth;
            int oldHeight;
            oldWidth  = DungeonImage[num].getWidth();
            oldHeight = DungeonImage[num].getHeight();

            BufferedImage newImage = new BufferedImage(oldWidth*5, oldHeight*3+(oldHeight/4), BufferedImage.TYPE_INT_ARGB);
            Graphics g2 = newImage.getGraphics();
            int buf = 0;
            int buf2 = 0;
            for (int i=0; i<4; i++){
                buf+=buf2;
                if (i==0) buf2 = (int)(oldHeight*1.61);
                else
                if (i==1) buf2 = (int)(oldHeight*0.9);
                else
                if (i==2) buf2 = (int)(oldHeight*0.5);
                else
                      buf2 = (int)(oldHeight*0.5);
                for (int k=0; k<5; k++){
                    if ((k==0 ||  i==4) && (i==2 || i==3)) continue;
                    g2.drawImage(DungeonImage[num],oldWidth*k,buf,oldWidth,buf2,null);
                }
            }

            int x;
            int y;
            x = newImage.getWidth();
            y = newImage.getHeight();
            DungeonImage[num] = new BufferedImage(x, y, BufferedImage.TYPE_INT_ARGB);
            for (int a=0; a<x; a++){
                for (int b=0; b<y; b++){
                    DungeonImage[num].setRGB(a, b, newImage.getRGB(a, b));
                }
            }
        }
        
        if (DungeonImage[num]==null) return;

        int x;
        int y;
        int[][] bgTemp;
        x = DungeonImage[num].getWidth();
        y = DungeonImage[num].getHeight();
        bgTemp = new int[x][y];
        for (int a=0; a<x; a++){
            for (int b=0; b<y; b++){
                if (num==0 || num==21){
                    int argb=0;
                    int alpha=0;
                    int red=0;
                    int green=0;
                    int blue=0;
                    argb = DungeonImage[num].getRGB(a, b);
                    alpha = (argb >> 24) & 0xff;
                    red   = (argb >> 16) & 0xff;
                    green = (argb >>  8) & 0xff;
                    blue  = (argb      ) & 0xff;
                    if (alpha==255){
                        bgTemp[a][b] = argb;
                    }
                    else{
                        bgTemp[a][b] = (255<<24)+(red<<16)+(green<<8)+blue;
                    }
                }
                else{
                    bgTemp[a][b] = DungeonImage[num].getRGB(a, b);
                }
            }
        }
        
        DungeonImage[num] = new BufferedImage(x, y, BufferedImage.TYPE_INT_ARGB);
        for (int a=0; a<x; a++){
            for (int b=0; b<y; b++){
                DungeonImage[num].setRGB(a, b, bgTemp[a][b]);
            }
        }

    }

    private BufferedImage copyDungeonImage(BufferedImage sourceImage){
        int x;
        int y;
        x = sourceImage.getWidth();
        y = sourceImage.getHeight();
        
        BufferedImage copyImage = new BufferedImage(x, y, sourceImage.getType());
        copyImage.setData(sourceImage.getData());
        
        return copyImage;
    }

    private BufferedImage homography(BufferedImage source,int x0,int y0,int x1,int y1,int x2,int y2,int x3,int y3){
        BufferedImage result = null;
        PerspectiveFilter filter = new PerspectiveFilter(x0,y0,x1,y1,x2,y2,x3,y3);
        result = filter.filter(source, null);

        return result;
     }

    public void bgSet(String Bgtemp, String CgNameTemp){
        if (Bgtemp.startsWith("graphic")){
            BgMode = Bgtemp;
            bgCgSet(CgNameTemp);
        }
        else{
            BgMode = Bgtemp;
            ReadBgImageName = "";
            ReadBgImage = null;
        }
    }

}
