package classFile;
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

@SuppressWarnings("serial")
public class MainPanel extends JPanel implements ActionListener, 
    MouseMotionListener {

  private int EventCgW;                       // CG枠

  // ゲームモード
  private GameMode Gm;

  /** バックグランド読み込み画像名 */
  private String ReadBgImageName = "";
  /** ステータス選択画面用クラス表示モード名 */
  private String StatusSelectClassMode = "";

  // パラメータ参考表示配列
  private String[] StrAryTmp;

  /** 会話イベント画像枠表示 */
  private String ReadEventImageName = ""; // イベント画像名
  private String ReadFaceImageName = ""; // フェイス画像名
  private String ReadStatusImageName = ""; // 資料画面用画像名
  private BufferedImage ReadEventImage = null; // イベント画像
  private BufferedImage ReadFaceImage = null; // フェイス画像
  private BufferedImage ReadStatusImage = null; // 資料画面用画像
  /** 会話イベント画像枠表示　キャラクタ画像 */
  private BufferedImage[] ReadImage; //会話イベント画像
  private int[] CgX; //CG表示位置X
  private int[] CgY; //CG表示位置Y
  private int[] CgXT;
  private int[] CgYT;
  private boolean[] CgTransparent; //CGを透過するか否か
  private boolean[] CgView; //CGを表示するか否か
  private String[] ReadImageName;
  private int[] MozaicImage;
  private int[][][] ReadImageAlpha;
  
  /** 会話イベント画像枠表示　背景画像*/
  private BufferedImage ReadBgImage = null; //会話イベント背景画像
   
  /** メインパネルの文字列をフィットさせる
   * '<br>'で改行 
   * "left","right"もしくは"center"、"none"はそのまま
   */
  public String strAlignFit(String str,String fit,int length) {
    StringBuffer ans=new StringBuffer();
    if (fit.equals("none")) {
      ans.append(str);
    } else {
      // '<br>'で分割
      String[] nv=str.split("<br>");

      int nvLen = nv.length;
      for (int ii=0;ii<nvLen;ii++) {
        //区切り線入れ
        if (ii>0) {
          ans.append("<br>");
        }
        if (fit.equals("left")) {
          ans.append(strLengthFitBack(nv[ii],length));
        } else if (fit.equals("right")) {
          ans.append(strLengthFit(nv[ii],length));
        } else if(fit.equals("center")) {
          ans.append(strLengthFitCenter(nv[ii],length));
        }
      }
    }
    return ans.toString();
  }

  /** 文字列をlength文字でカットする */
  public String strCut(String str,int length) {
    if (length<0) length=0;
    int strc=strCount(str); // ★全角になったときの文字数
    // 全角指定に近い時
    if (strc<=length) {
      return str;
    }
    String tmp="";
    tmp=str;
    if (str.length()>length) {
      tmp=str.substring(0,length);
    }
    while (strCount(tmp)>length) {
      tmp=tmp.substring(0,tmp.length()-1);
    }
    return str.substring(0,tmp.length());
  }

  /**
   * 画像表示
   */
  public void bgCgSet(String image) {
    ReadBgImageName = image; // キャッシュ名対応
    // Bgが無いとき
    if (image.equals("") || Gm.getValueStr("cg").equals("")) {
      ReadBgImage = null;
      return;
    }
    String extStr = "BMP,GIF,JPG,JPEG,PNG,DAT";
    String[] extList = extStr.split(",");
    String[] extListLower = extStr.toLowerCase().split(",");
    String[] ext = new String[extList.length * 2];
    int extInt = 0;
    for (int extIdx = 0; extIdx < extList.length; extIdx++) {
      ext[extInt] = extList[extIdx];
      ext[extInt + 1] = extListLower[extIdx];
      extInt += 2;
    }
    int startCgHr=0;
    if (Gm.getValueStr("cg").equals("normal")) {
      startCgHr=1;
    }
    // 低画質と高画質画像あり
    for (int cgHr=startCgHr;cgHr<2;cgHr++) {
      // 画像のファイル名の最後尾
      String cgHrStr="";
      if (cgHr==0) {
        cgHrStr="_HR";
      }
      // 標準もしくは低画質ファイルを読み込む
      for (String temp : ext) {
        try {
          StringBuffer sb=new StringBuffer(Gm.DIR_PATH + "graphic/bg/");
          sb.append(image); //画像のファイル名
          sb.append(cgHrStr);
          sb.append(".");
          sb.append(temp);
          if (temp.equals("DAT") || temp.equals("dat")) {
            // 復号処理
            try {
              File fileObject = new File(sb.toString());
              if (!fileObject.exists()) { //ファイルを読み込む
                ReadBgImage = null;
                break;
              }
              byte[] encodeByte = new byte[(int) fileObject.length()];
              FileInputStream fis = new FileInputStream(fileObject);
              fis.read(encodeByte);
              fis.close();
              Cipher dcipher = Cipher.getInstance("DES");
              dcipher.init(Cipher.DECRYPT_MODE, Gm.getDesKey());
              byte[] decodeByte = dcipher.doFinal(encodeByte);
              ByteArrayInputStream bais = new ByteArrayInputStream(decodeByte);
              ReadBgImage = ImageIO.read(bais);
              bais.close();
            } catch (IOException | IllegalBlockSizeException
                | InvalidKeyException | NoSuchAlgorithmException
                | BadPaddingException | NoSuchPaddingException e) {
              ReadBgImage = null;
            }
          } else {
            ReadBgImage = ImageIO.read(new File(sb.toString())); //ファイルを読み込む
          }
        } catch (Exception e) {
          ReadBgImage = null;
        }
        if (ReadBgImage != null) {
          break;
        }
      }
      //画像があれば
      if (ReadBgImage != null) {
        break;
      }
    }
    if (ReadBgImage == null) {
      ReadBgImageName = "";
    }
  }

  public void clearReadBgImage() {
    ReadBgImage = null;
  }
  /** イベント枠画像表示 */
  public void eventCgSet(String image, int eventCgW) {
    ReadEventImageName = image; // キャッシュ名対応
    EventCgW = eventCgW;
    // 画像が無いとき
    if (image.equals("") || Gm.getValueStr("cg").equals("")) {
      ReadEventImage = null;
      return;
    }
    String extStr = "BMP,GIF,JPG,JPEG,PNG,DAT";
    String[] extList = extStr.split(",");
    String[] extListLower = extStr.toLowerCase().split(",");
    String[] ext = new String[extList.length * 2];
    int extInt = 0;
    for (int extIdx = 0; extIdx < extList.length; extIdx++) {
      ext[extInt] = extList[extIdx];
      ext[extInt + 1] = extListLower[extIdx];
      extInt += 2;
    }
    int startCgHr=0;
    if (Gm.getValueStr("cg").equals("normal")) {
      startCgHr=1;
    }
    // 低画質と高画質画像あり
    for (int cgHr=startCgHr;cgHr<2;cgHr++) {
      // 画像のファイル名の最後尾
      String cgHrStr="";
      if (cgHr==0) {
        cgHrStr="_HR";
      }
      // 標準もしくは低画質ファイルを読み込む
      for (String temp : ext) {
        try {
          StringBuffer sb=new StringBuffer(Gm.DIR_PATH + "graphic/");
          sb.append(image); //画像のファイル名
          sb.append(cgHrStr);
          sb.append(".");
          sb.append(temp);
          if (temp.equals("DAT") || temp.equals("dat")) {
            // 復号処理
            try {
              File fileObject = new File(sb.toString());
              if (!fileObject.exists()) { //ファイルを読み込む
                ReadEventImage = null;
                break;
              }
              byte[] encodeByte = new byte[(int) fileObject.length()];
              FileInputStream fis = new FileInputStream(fileObject);
              fis.read(encodeByte);
              fis.close();
              Cipher dcipher = Cipher.getInstance("DES");
              dcipher.init(Cipher.DECRYPT_MODE, Gm.getDesKey());
              byte[] decodeByte = dcipher.doFinal(encodeByte);
              ByteArrayInputStream bais = new ByteArrayInputStream(decodeByte);
              ReadEventImage = ImageIO.read(bais);
              bais.close();
            } catch (IOException | IllegalBlockSizeException
                | InvalidKeyException | NoSuchAlgorithmException
                | BadPaddingException | NoSuchPaddingException e) {
              ReadEventImage = null;
            }
          } else {
            ReadEventImage = ImageIO.read(new File(sb.toString())); //ファイルを読み込む
          }
        } catch (Exception e) {
          ReadEventImage = null;
        }
        if (ReadEventImage != null) {
          break;
        }
      }
      //画像があれば
      if (ReadEventImage != null) {
        break;
      }
    }
    if (ReadEventImage == null) {
      ReadEventImageName = "";
    }
  }
  public void clearReadEventImage() {
    ReadEventImage = null;
  }
  public void clearEventImage() {
    ReadEventImageName = "";
    ReadEventImage = null;
  }
  /** フェイスCG表示 */
  public void faceCgSet(int index, String image) {
    if (index<0) {
      ReadFaceImageName = image;
    } else {
      int dir=0;
      if (StatusSelectClassMode.equals("townTraining")) {
        dir=Gm.getPcNum(index);
      } else {
        dir=Gm.PARTY[Gm.getActiveParty()].getMember(index);
      }
      ReadFaceImageName = Gm.PC[dir].getName(); // キャッシュ名対応
    }
    // 画像が無いとき
    if (ReadFaceImageName.equals("") || Gm.getValueStr("cg").equals("")) {
      ReadFaceImage = null;
      return;
    }
    String extStr = "BMP,GIF,JPG,JPEG,PNG,DAT";
    String[] extList = extStr.split(",");
    String[] extListLower = extStr.toLowerCase().split(",");
    String[] ext = new String[extList.length * 2];
    int extInt = 0;
    for (int extIdx = 0; extIdx < extList.length; extIdx++) {
      ext[extInt] = extList[extIdx];
      ext[extInt + 1] = extListLower[extIdx];
      extInt += 2;
    }
    int startCgHr=0;
    if (Gm.getValueStr("cg").equals("normal")) {
      startCgHr=1;
    }
    // 低画質と高画質画像あり
    for (int cgHr=startCgHr;cgHr<2;cgHr++) {
      // 画像のファイル名の最後尾
      String cgHrStr="";
      if (cgHr==0) {
        cgHrStr="_HR";
      }
      // 標準もしくは低画質ファイルを読み込む
      for (String temp : ext) {
        try {
          StringBuffer sb=new StringBuffer(Gm.DIR_PATH + "graphic/face/");
          sb.append(ReadFaceImageName); //画像のファイル名
          sb.append(cgHrStr);
          sb.append(".");
          sb.append(temp);
          if (temp.equals("DAT") || temp.equals("dat")) {
            // 復号処理
            try {
              File fileObject = new File(sb.toString());
              if (!fileObject.exists()) { //ファイルを読み込む
                ReadFaceImage = null;
                break;
              }
              byte[] encodeByte = new byte[(int) fileObject.length()];
              FileInputStream fis = new FileInputStream(fileObject);
              fis.read(encodeByte);
              fis.close();
              Cipher dcipher = Cipher.getInstance("DES");
              dcipher.init(Cipher.DECRYPT_MODE, Gm.getDesKey());
              byte[] decodeByte = dcipher.doFinal(encodeByte);
              ByteArrayInputStream bais = new ByteArrayInputStream(decodeByte);
              ReadFaceImage = ImageIO.read(bais);
              bais.close();
            } catch (IOException | IllegalBlockSizeException
                | InvalidKeyException | NoSuchAlgorithmException
                | BadPaddingException | NoSuchPaddingException e) {
              ReadFaceImage = null;
            }
          } else {
            ReadFaceImage = ImageIO.read(new File(sb.toString())); //ファイルを読み込む
          }
        } catch (Exception e) {
          ReadFaceImage = null;
        }
        if (ReadFaceImage != null) {
          break;
        }
      }
      //画像があれば
      if (ReadFaceImage != null) {
        break;
      }
    }
    if (ReadFaceImage == null) {
      ReadFaceImageName = "";
    }
  }

  public void clearReadFaceImage() {
    ReadFaceImage = null;
  }
  public void clearFaceImage() {
    ReadFaceImageName = "";
    ReadFaceImage = null;
  }
  /** 資料画面用CG表示 */
  public void statusCgSet(String image) {
    ReadStatusImageName = image; // キャッシュ名対応
    // 画像が無いとき
    if (ReadStatusImageName.equals("") || Gm.getValueStr("cg").equals("")) {
      ReadStatusImage = null;
      return;
    }
    String extStr = "BMP,GIF,JPG,JPEG,PNG,DAT";
    String[] extList = extStr.split(",");
    String[] extListLower = extStr.toLowerCase().split(",");
    String[] ext = new String[extList.length * 2];
    int extInt = 0;
    for (int extIdx = 0; extIdx < extList.length; extIdx++) {
      ext[extInt] = extList[extIdx];
      ext[extInt + 1] = extListLower[extIdx];
      extInt += 2;
    }
    int startCgHr=0;
    if (Gm.getValueStr("cg").equals("normal")) {
      startCgHr=1;
    }
    // 低画質と高画質画像あり
    for (int cgHr=startCgHr;cgHr<2;cgHr++) {
      // 画像のファイル名の最後尾
      String cgHrStr="";
      if (cgHr==0) {
        cgHrStr="_HR";
      }
      // 標準もしくは低画質ファイルを読み込む
      for (String temp : ext) {
        try {
          StringBuffer sb=new StringBuffer(Gm.DIR_PATH + "graphic/");
          sb.append(ReadStatusImageName); //画像のファイル名
          sb.append(cgHrStr);
          sb.append(".");
          sb.append(temp);
          if (temp.equals("DAT") || temp.equals("dat")) {
            // 復号処理
            try {
              File fileObject = new File(sb.toString());
              if (!fileObject.exists()) { //ファイルを読み込む
                ReadStatusImage = null;
                break;
              }
              byte[] encodeByte = new byte[(int) fileObject.length()];
              FileInputStream fis = new FileInputStream(fileObject);
              fis.read(encodeByte);
              fis.close();
              Cipher dcipher = Cipher.getInstance("DES");
              dcipher.init(Cipher.DECRYPT_MODE, Gm.getDesKey());
              byte[] decodeByte = dcipher.doFinal(encodeByte);
              ByteArrayInputStream bais = new ByteArrayInputStream(decodeByte);
              ReadStatusImage = ImageIO.read(bais);
              bais.close();
            } catch (IOException | IllegalBlockSizeException
                | InvalidKeyException | NoSuchAlgorithmException
                | BadPaddingException | NoSuchPaddingException e) {
              ReadStatusImage = null;
            }
          } else {
            ReadStatusImage = ImageIO.read(new File(sb.toString())); //ファイルを読み込む
          }
        } catch (Exception e) {
          ReadStatusImage = null;
        }
        if (ReadStatusImage != null) {
          break;
        }
      }
      //画像があれば
      if (ReadStatusImage != null) {
        break;
      }
    }
    if (ReadStatusImage == null) {
      ReadStatusImageName = "";
    }
  }

  public void clearReadStatusImage() {
    ReadStatusImage = null;
  }
  public void clearStatusImage() {
    ReadStatusImageName = "";
    ReadStatusImage = null;
  }
  /**
   *  イベント画像をロードする関数
   *  x,y,xt,ytが-1以下の場合は更新しない
   */
  public boolean cgSet(int arrayNum,String image, int x, int y, int xt, int yt,
      boolean transpearent) {
    ReadImageName[arrayNum] = image;
    if (x>-1) CgX[arrayNum] = x;
    if (y>-1) CgY[arrayNum] = y;
    if (xt>-1) CgXT[arrayNum] = xt;
    if (yt>-1) CgYT[arrayNum] = yt;
    CgTransparent[arrayNum] = transpearent;
    MozaicImage[arrayNum] = 0; 
    // 画像が無いとき
    if (image.equals("") || Gm.getValueStr("cg").equals("")) {
      ReadImage[arrayNum] = null;
    } else {
      String extStr = "BMP,GIF,JPG,JPEG,PNG,DAT";
      String[] extList = extStr.split(",");
      String[] extListLower = extStr.toLowerCase().split(",");
      String[] ext = new String[extList.length * 2];
      int extInt = 0;
      for (int extIdx = 0; extIdx < extList.length; extIdx++) {
        ext[extInt] = extList[extIdx];
        ext[extInt + 1] = extListLower[extIdx];
        extInt += 2;
      }
      int startCgHr=0;
      if (Gm.getValueStr("cg").equals("normal")) {
        startCgHr=1;
      }
      // 低画質と高画質画像あり
      for (int cgHr=startCgHr;cgHr<2;cgHr++) {
        // 画像のファイル名の最後尾
        String cgHrStr="";
        if (cgHr==0) {
          cgHrStr="_HR";
        }
        // 標準もしくは低画質ファイルを読み込む
        for (String temp : ext) {
          try {
            StringBuffer sb=new StringBuffer(Gm.DIR_PATH + "graphic/");
            sb.append(image); //画像のファイル名
            sb.append(cgHrStr);
            sb.append(".");
            sb.append(temp);
            if (temp.equals("DAT") || temp.equals("dat")) {
              // 復号処理
              try {
                File fileObject = new File(sb.toString());
                if (!fileObject.exists()) { //ファイルを読み込む
                  ReadImage[arrayNum] = null;
                  break;
                }
                byte[] encodeByte = new byte[(int) fileObject.length()];
                FileInputStream fis = new FileInputStream(fileObject);
                fis.read(encodeByte);
                fis.close();
                Cipher dcipher = Cipher.getInstance("DES");
                dcipher.init(Cipher.DECRYPT_MODE, Gm.getDesKey());
                byte[] decodeByte = dcipher.doFinal(encodeByte);
                ByteArrayInputStream bais = new ByteArrayInputStream(decodeByte);
                ReadImage[arrayNum] = ImageIO.read(bais);
                bais.close();
              } catch (IOException | IllegalBlockSizeException
                  | InvalidKeyException | NoSuchAlgorithmException
                  | BadPaddingException | NoSuchPaddingException e) {
                ReadImage[arrayNum] = null;
              }
            } else {
              ReadImage[arrayNum] = ImageIO.read(new File(sb.toString())); //ファイルを読み込む
            }
          } catch (Exception e) {
            ReadImage[arrayNum] = null;
          }
          if (ReadImage[arrayNum] != null) {
            break;
          }
        }
        // 画像があれば
        if (ReadImage[arrayNum] != null) {
          break;
        }
      }
      if (ReadImage[arrayNum] == null) {
        ReadImageName[arrayNum] = "";
      } else if (CgTransparent[arrayNum]) {
        transparent(arrayNum);
      }
    }
    if (ReadImage[arrayNum]==null) return false;
    int imageX=ReadImage[arrayNum].getWidth();
    int imageY=ReadImage[arrayNum].getHeight();
    ReadImageAlpha[arrayNum]= new int[imageX]
                                      [imageY];
    for(int i=0;i<imageX;i++){  //x軸
      for(int j=0;j<imageY;j++){  //y軸
        int p=ReadImage[arrayNum].getRGB(i,j);  //ビットマップの(i,j)の値を読み取り
        int a=(p>>24) & 0xff;  //透明度0(透明)-255(不透明)
        ReadImageAlpha[arrayNum][i][j]=a;
      }
    }
    return true;
  }

  /** CG表示 */
  public void cgView(int arrayNum, boolean view) {
    CgView[arrayNum] = view;
  }
  /**
   * CGクリア
   */
  public void cgClear(int i) {
    ReadImageName[i] = "";
    ReadImage[i] = null;
    CgX[i] = 0;
    CgY[i] = 0;
    CgXT[i] = 0;
    CgYT[i] = 0;
    CgTransparent[i] = false;
    CgView[i] = true;
    MozaicImage[i] = 0;
  }

  /** 全CGクリア */
  public void cgImageClear() {
    int len = ReadImage.length;
    for (int i = 0; i < len; i++) {
      ReadImage[i] = null;
    }
  }

  public void cgCopy(int index1,int index2, boolean position) {
    ReadImageName[index2]=ReadImageName[index1];
    if (position==true) {
      CgX[index2] = CgX[index1];
      CgY[index2] = CgY[index1];
      CgXT[index2] = CgXT[index1];
      CgYT[index2] = CgYT[index1];
    }
    CgTransparent[index2] = CgTransparent[index1];
    MozaicImage[index2] = MozaicImage[index1];
    int sizeX=ReadImage[index1].getWidth();
    int sizeY=ReadImage[index1].getHeight();
    int number[][]=new int[sizeX][sizeY];
    //number値のコピー作成
    for(int i=0;i<sizeX;i++){ 
      for(int j=0;j<sizeY;j++){
        number[i][j]=ReadImage[index1].getRGB(i, j); 
      }
    }
    ReadImage[index2] = new BufferedImage(sizeX, sizeY, BufferedImage.TYPE_INT_ARGB);
    ReadImageAlpha[index2]=new int[sizeX]
                                           [sizeY];
    // ピクセル値をコピー
    for(int i=0;i<sizeX;i++){ 
      for(int j=0;j<sizeY;j++){
        ReadImage[index2].setRGB(i, j, number[i][j]); 
        ReadImageAlpha[index2][i][j]=ReadImageAlpha[index1][i][j];
      }
    }
  }

  /** CGモザイクをつける */
  public void cgMozaic(int arrayNum,int mosaic) {
    MozaicImage[arrayNum] = mosaic;
  }

  /** CG配列の長さを取得 */
  public int imageLength() {
    return ReadImage.length;
  }

  /** CGが設定されているか否か */
  public boolean imageNull(int arrayNum) {
    if (ReadImage[arrayNum]==null) {
      return true;
    } else {
      return false;
    }
  }

  public void setStrAryTmp(String[] strList) {
    StrAryTmp = new String[strList.length];
    int len = StrAryTmp.length;
    for (int i=0;i<len;i++) {
      StrAryTmp[i] = strList[i];
    }
  }
}
