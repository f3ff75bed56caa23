package classFile;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import javax.swing.JPanel;

public class MainPanel extends JPanel implements ActionListener, MouseMotionListener {
  private int[] Wall = new int[28];
  private int[] Space = new int[16];
  private BufferedImage[] DungeonImage;
  private Graphics2D Bg = null;

  // Draws the dungeon view from the Wall and Space cells onto Bg.
  private void paintDungeonGraphic(double x, double y) {
    AffineTransform at = new AffineTransform();
    this.Bg.setColor(Color.black);
    if (this.Space[0] != 1) {
      if (this.DungeonImage[9] != null) {
        at = dungeonGraphicNum(this.DungeonImage[9], x, y, 1);
        this.Bg.drawImage(this.DungeonImage[9], at, this);
      }
      if (this.DungeonImage[10] != null) {
        at = dungeonGraphicNum(this.DungeonImage[10], x, y, 2);
        at.rotate(Math.PI);
        this.Bg.drawImage(this.DungeonImage[10], at, this);
      }
    }
    if (this.Wall[24] > 0 && wallCheck(24)) {
      if (this.Wall[24] >= 1 && this.Wall[24] <= 4) {
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 3);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[24] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 3);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
    } else if (this.Space[11] == 1 && this.Space[0] != 1) {
      if (this.DungeonImage[25] != null) {
        at = dungeonGraphicNum(this.DungeonImage[25], x, y, 28);
        this.Bg.drawImage(this.DungeonImage[25], at, this);
      }
      if (this.Wall[20] < 1 && this.DungeonImage[26] != null) {
        at = dungeonGraphicNum(this.DungeonImage[26], x, y, 20);
        this.Bg.drawImage(this.DungeonImage[26], at, this);
      }
    }
    if (wallCheck(25) && this.Wall[25] >= 1 && this.Wall[25] <= 4) {
      if (this.DungeonImage[0] != null) {
        at = dungeonGraphicNum(this.DungeonImage[0], x, y, 4);
        this.Bg.drawImage(this.DungeonImage[0], at, this);
      }
      if (this.Wall[25] == 2)
        if (this.DungeonImage[3] != null) {
          at = dungeonGraphicNum(this.DungeonImage[3], x, y, 4);
          this.Bg.drawImage(this.DungeonImage[3], at, this);
        }
    }
    if (spaceCheck(12))
      if (this.Space[12] == 2) {
        if (this.DungeonImage[23] != null) {
          at = dungeonGraphicNum(this.DungeonImage[23], x, y, 7);
          this.Bg.drawImage(this.DungeonImage[23], at, this);
        }
        if (this.DungeonImage[24] != null) {
          at = dungeonGraphicNum(this.DungeonImage[24], x, y, 5);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[24], at, this);
        }
      } else if (this.Space[12] == 3 || this.Space[12] == 4) {
        if (this.Space[12] == 4) {
          if (this.DungeonImage[12] != null) {
            at = dungeonGraphicNum(this.DungeonImage[12], x, y, 7);
            this.Bg.drawImage(this.DungeonImage[12], at, this);
          }
        } else if (this.Space[12] == 3 && this.DungeonImage[13] != null) {
          at = dungeonGraphicNum(this.DungeonImage[13], x, y, 5);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[13], at, this);
        }
      } else if (this.Space[12] == 5) {
        if (this.DungeonImage[18] != null) {
          at = dungeonGraphicNum(this.DungeonImage[18], x, y, 5);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[18], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 6);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[12] == 6) {
        if (this.DungeonImage[15] != null) {
          at = dungeonGraphicNum(this.DungeonImage[15], x, y, 7);
          this.Bg.drawImage(this.DungeonImage[15], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 8);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[12] == 1) {
        if (this.DungeonImage[25] != null) {
          at = dungeonGraphicNum(this.DungeonImage[25], x, y, 29);
          this.Bg.drawImage(this.DungeonImage[25], at, this);
        }
        if (this.Wall[21] < 1 && this.DungeonImage[26] != null) {
          at = dungeonGraphicNum(this.DungeonImage[26], x, y, 22);
          this.Bg.drawImage(this.DungeonImage[26], at, this);
        }
      }
    if (this.Wall[27] > 0 && wallCheck(27)) {
      if (this.Wall[27] >= 1 && this.Wall[27] <= 4) {
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 9);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[27] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 9);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
    } else if (this.Space[15] == 1 && this.Space[0] != 1) {
      if (this.DungeonImage[25] != null) {
        at = dungeonGraphicNum(this.DungeonImage[25], x, y, 34);
        this.Bg.drawImage(this.DungeonImage[25], at, this);
      }
      if (this.Wall[23] < 1 && this.DungeonImage[27] != null) {
        at = dungeonGraphicNum(this.DungeonImage[27], x, y, 26);
        this.Bg.drawImage(this.DungeonImage[27], at, this);
      }
    }
    if (wallCheck(26) && this.Wall[26] >= 1 && this.Wall[26] <= 4) {
      if (this.DungeonImage[0] != null) {
        at = dungeonGraphicNum(this.DungeonImage[0], x, y, 10);
        this.Bg.drawImage(this.DungeonImage[0], at, this);
      }
      if (this.Wall[26] == 2)
        if (this.DungeonImage[3] != null) {
          at = dungeonGraphicNum(this.DungeonImage[3], x, y, 10);
          this.Bg.drawImage(this.DungeonImage[3], at, this);
        }
    }
    if (spaceCheck(14))
      if (this.Space[14] == 2) {
        if (this.DungeonImage[24] != null) {
          at = dungeonGraphicNum(this.DungeonImage[24], x, y, 13);
          this.Bg.drawImage(this.DungeonImage[24], at, this);
        }
        if (this.DungeonImage[23] != null) {
          at = dungeonGraphicNum(this.DungeonImage[23], x, y, 11);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[23], at, this);
        }
      } else if (this.Space[14] == 3 || this.Space[14] == 4) {
        if (this.Space[14] == 4) {
          if (this.DungeonImage[13] != null) {
            at = dungeonGraphicNum(this.DungeonImage[13], x, y, 13);
            this.Bg.drawImage(this.DungeonImage[13], at, this);
          }
        } else if (this.Space[14] == 3 && this.DungeonImage[12] != null) {
          at = dungeonGraphicNum(this.DungeonImage[12], x, y, 11);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[12], at, this);
        }
      } else if (this.Space[14] == 5) {
        if (this.DungeonImage[19] != null) {
          at = dungeonGraphicNum(this.DungeonImage[19], x, y, 11);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[19], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 12);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[14] == 6) {
        if (this.DungeonImage[16] != null) {
          at = dungeonGraphicNum(this.DungeonImage[16], x, y, 13);
          this.Bg.drawImage(this.DungeonImage[16], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 14);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[14] == 1) {
        if (this.DungeonImage[25] != null) {
          at = dungeonGraphicNum(this.DungeonImage[25], x, y, 35);
          this.Bg.drawImage(this.DungeonImage[25], at, this);
        }
        if (this.Wall[22] < 1 && this.DungeonImage[27] != null) {
          at = dungeonGraphicNum(this.DungeonImage[27], x, y, 24);
          this.Bg.drawImage(this.DungeonImage[27], at, this);
        }
      }
    if (wallCheck(19)) {
      if (this.Wall[19] >= 1 && this.Wall[19] <= 4) {
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 15);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[19] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 15);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
      if (this.Space[13] == 2) {
        if (this.DungeonImage[22] != null) {
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 18);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 16);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
        }
      } else if (this.Space[13] == 3 || this.Space[13] == 4) {
        if (this.Space[13] == 4) {
          if (this.DungeonImage[11] != null) {
            at = dungeonGraphicNum(this.DungeonImage[11], x, y, 18);
            this.Bg.drawImage(this.DungeonImage[11], at, this);
          }
        } else if (this.Space[13] == 3 && this.DungeonImage[11] != null) {
          at = dungeonGraphicNum(this.DungeonImage[11], x, y, 16);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[11], at, this);
        }
      } else if (this.Space[13] == 5) {
        if (this.DungeonImage[17] != null) {
          at = dungeonGraphicNum(this.DungeonImage[17], x, y, 16);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[17], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 17);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[13] == 6) {
        if (this.DungeonImage[14] != null) {
          at = dungeonGraphicNum(this.DungeonImage[14], x, y, 18);
          this.Bg.drawImage(this.DungeonImage[14], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 19);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      }
    } else if (this.Space[13] == 1 && this.Wall[10] == 0 && this.Space[0] != 1 && this.DungeonImage[25] != null) {
      at = dungeonGraphicNum(this.DungeonImage[25], x, y, 40);
      this.Bg.drawImage(this.DungeonImage[25], at, this);
    }
    if (this.Wall[20] > 0 && wallCheck(20) &&
      this.Wall[20] >= 1 && this.Wall[20] <= 4) {
      if (this.DungeonImage[1] != null) {
        at = dungeonGraphicNum(this.DungeonImage[1], x, y, 20);
        this.Bg.drawImage(this.DungeonImage[1], at, this);
      }
      if (this.Wall[15] == 0 && this.Wall[11] == 0 && this.Space[6] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 21);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[20] == 2)
        if (this.DungeonImage[4] != null) {
          at = dungeonGraphicNum(this.DungeonImage[4], x, y, 20);
          this.Bg.drawImage(this.DungeonImage[4], at, this);
        }
    }
    if (this.Wall[21] > 0 && wallCheck(21) && this.Wall[21] >= 1 && this.Wall[21] <= 4) {
      if (this.DungeonImage[1] != null) {
        at = dungeonGraphicNum(this.DungeonImage[1], x, y, 22);
        this.Bg.drawImage(this.DungeonImage[1], at, this);
      }
      if (this.Wall[16] == 0 && this.Wall[12] == 0 && this.Space[7] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 23);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[21] == 2)
        if (this.DungeonImage[4] != null) {
          at = dungeonGraphicNum(this.DungeonImage[4], x, y, 22);
          this.Bg.drawImage(this.DungeonImage[4], at, this);
        }
    }
    if (this.Wall[22] > 0 && wallCheck(22) && this.Wall[22] >= 1 && this.Wall[22] <= 4) {
      if (this.DungeonImage[2] != null) {
        at = dungeonGraphicNum(this.DungeonImage[2], x, y, 24);
        this.Bg.drawImage(this.DungeonImage[2], at, this);
      }
      if (this.Wall[17] == 0 && this.Wall[13] == 0 && this.Space[9] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 25);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[22] == 2)
        if (this.DungeonImage[5] != null) {
          at = dungeonGraphicNum(this.DungeonImage[5], x, y, 24);
          this.Bg.drawImage(this.DungeonImage[5], at, this);
        }
    }
    if (this.Wall[23] > 0 && wallCheck(23) && this.Wall[23] >= 1 && this.Wall[23] <= 4) {
      if (this.DungeonImage[2] != null) {
        at = dungeonGraphicNum(this.DungeonImage[2], x, y, 26);
        this.Bg.drawImage(this.DungeonImage[2], at, this);
      }
      if (this.Wall[18] == 0 && this.Wall[14] == 0 && this.Space[10] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 27);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[23] == 2)
        if (this.DungeonImage[2] != null) {
          at = dungeonGraphicNum(this.DungeonImage[5], x, y, 26);
          this.Bg.drawImage(this.DungeonImage[5], at, this);
        }
    }
    if (this.Wall[15] > 0 && wallCheck(15)) {
      if (this.Wall[15] >= 1 && this.Wall[15] <= 4) {
        if (this.Wall[20] == 0 && wallCheck(20) && this.DungeonImage[28] != null) {
          at = dungeonGraphicNum(this.DungeonImage[28], x, y, 20);
          this.Bg.drawImage(this.DungeonImage[28], at, this);
        }
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 28);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[15] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 28);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
    } else if (this.Space[6] == 1 && this.Space[0] != 1 && this.DungeonImage[26] != null) {
      at = dungeonGraphicNum(this.DungeonImage[26], x, y, 45);
      this.Bg.drawImage(this.DungeonImage[26], at, this);
    }
    if (wallCheck(16) && this.Wall[16] >= 1 && this.Wall[16] <= 4) {
      if (this.Wall[21] == 0 && wallCheck(21) && this.DungeonImage[28] != null) {
        at = dungeonGraphicNum(this.DungeonImage[28], x, y, 22);
        this.Bg.drawImage(this.DungeonImage[28], at, this);
      }
      if (this.DungeonImage[0] != null) {
        at = dungeonGraphicNum(this.DungeonImage[0], x, y, 29);
        this.Bg.drawImage(this.DungeonImage[0], at, this);
      }
      if (this.Wall[16] == 2)
        if (this.DungeonImage[3] != null) {
          at = dungeonGraphicNum(this.DungeonImage[3], x, y, 29);
          this.Bg.drawImage(this.DungeonImage[3], at, this);
        }
    }
    if (spaceCheck(7))
      if (this.Space[7] == 2) {
        if (this.DungeonImage[23] != null) {
          at = dungeonGraphicNum(this.DungeonImage[23], x, y, 32);
          this.Bg.drawImage(this.DungeonImage[23], at, this);
        }
        if (this.DungeonImage[24] != null) {
          at = dungeonGraphicNum(this.DungeonImage[24], x, y, 30);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[24], at, this);
        }
      } else if (this.Space[7] == 3 || this.Space[7] == 4) {
        if (this.Space[7] == 4) {
          if (this.DungeonImage[12] != null) {
            at = dungeonGraphicNum(this.DungeonImage[12], x, y, 32);
            this.Bg.drawImage(this.DungeonImage[12], at, this);
          }
        } else if (this.Space[7] == 3 && this.DungeonImage[13] != null) {
          at = dungeonGraphicNum(this.DungeonImage[13], x, y, 30);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[13], at, this);
        }
      } else if (this.Space[7] == 5) {
        if (this.DungeonImage[18] != null) {
          at = dungeonGraphicNum(this.DungeonImage[18], x, y, 30);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[18], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 31);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[7] == 6) {
        if (this.DungeonImage[15] != null) {
          at = dungeonGraphicNum(this.DungeonImage[15], x, y, 32);
          this.Bg.drawImage(this.DungeonImage[15], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 33);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[7] == 1) {
        if (this.DungeonImage[25] != null) {
          at = dungeonGraphicNum(this.DungeonImage[25], x, y, 51);
          this.Bg.drawImage(this.DungeonImage[25], at, this);
        }
        if (this.Wall[12] < 1 && this.DungeonImage[26] != null) {
          at = dungeonGraphicNum(this.DungeonImage[26], x, y, 46);
          this.Bg.drawImage(this.DungeonImage[26], at, this);
        }
      }
    if (this.Wall[18] > 0 && wallCheck(18)) {
      if (this.Wall[18] >= 1 && this.Wall[18] <= 4) {
        if (this.Wall[23] == 0 && wallCheck(23) && this.DungeonImage[29] != null) {
          at = dungeonGraphicNum(this.DungeonImage[29], x, y, 26);
          this.Bg.drawImage(this.DungeonImage[29], at, this);
        }
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 34);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[18] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 34);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
    } else if (this.Space[10] == 1 && this.Space[0] != 1 && this.DungeonImage[27] != null) {
      at = dungeonGraphicNum(this.DungeonImage[27], x, y, 50);
      this.Bg.drawImage(this.DungeonImage[27], at, this);
    }
    if (wallCheck(17) && this.Wall[17] >= 1 && this.Wall[17] <= 4) {
      if (this.Wall[22] == 0 && wallCheck(22) && this.DungeonImage[29] != null) {
        at = dungeonGraphicNum(this.DungeonImage[29], x, y, 24);
        this.Bg.drawImage(this.DungeonImage[29], at, this);
      }
      if (this.DungeonImage[0] != null) {
        at = dungeonGraphicNum(this.DungeonImage[0], x, y, 35);
        this.Bg.drawImage(this.DungeonImage[0], at, this);
      }
      if (this.Wall[17] == 2)
        if (this.DungeonImage[3] != null) {
          at = dungeonGraphicNum(this.DungeonImage[3], x, y, 35);
          this.Bg.drawImage(this.DungeonImage[3], at, this);
        }
    }
    if (spaceCheck(9))
      if (this.Space[9] == 2) {
        if (this.DungeonImage[24] != null) {
          at = dungeonGraphicNum(this.DungeonImage[24], x, y, 38);
          this.Bg.drawImage(this.DungeonImage[24], at, this);
        }
        if (this.DungeonImage[23] != null) {
          at = dungeonGraphicNum(this.DungeonImage[23], x, y, 36);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[23], at, this);
        }
      } else if (this.Space[9] == 3 || this.Space[9] == 4) {
        if (this.Space[9] == 4) {
          if (this.DungeonImage[13] != null) {
            at = dungeonGraphicNum(this.DungeonImage[13], x, y, 38);
            this.Bg.drawImage(this.DungeonImage[13], at, this);
          }
        } else if (this.Space[9] == 3 && this.DungeonImage[12] != null) {
          at = dungeonGraphicNum(this.DungeonImage[12], x, y, 36);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[12], at, this);
        }
      } else if (this.Space[9] == 5) {
        if (this.DungeonImage[19] != null) {
          at = dungeonGraphicNum(this.DungeonImage[19], x, y, 36);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[19], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 37);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[9] == 6) {
        if (this.DungeonImage[16] != null) {
          at = dungeonGraphicNum(this.DungeonImage[16], x, y, 38);
          this.Bg.drawImage(this.DungeonImage[16], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 39);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[9] == 1) {
        if (this.DungeonImage[25] != null) {
          at = dungeonGraphicNum(this.DungeonImage[25], x, y, 56);
          this.Bg.drawImage(this.DungeonImage[25], at, this);
        }
        if (this.Wall[13] < 1 && this.DungeonImage[27] != null) {
          at = dungeonGraphicNum(this.DungeonImage[27], x, y, 48);
          this.Bg.drawImage(this.DungeonImage[27], at, this);
        }
      }
    if (wallCheck(10)) {
      if (this.Wall[10] >= 1 && this.Wall[10] <= 4) {
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 40);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[10] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 40);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
      if (this.Space[8] == 2) {
        if (this.DungeonImage[22] != null) {
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 43);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 41);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
        }
      } else if (this.Space[8] == 3 || this.Space[8] == 4) {
        if (this.Space[8] == 4) {
          if (this.DungeonImage[11] != null) {
            at = dungeonGraphicNum(this.DungeonImage[11], x, y, 43);
            this.Bg.drawImage(this.DungeonImage[11], at, this);
          }
        } else if (this.Space[8] == 3 && this.DungeonImage[11] != null) {
          at = dungeonGraphicNum(this.DungeonImage[11], x, y, 41);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[11], at, this);
        }
      } else if (this.Space[8] == 5) {
        if (this.DungeonImage[17] != null) {
          at = dungeonGraphicNum(this.DungeonImage[17], x, y, 41);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[17], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 42);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[8] == 6) {
        if (this.DungeonImage[14] != null) {
          at = dungeonGraphicNum(this.DungeonImage[14], x, y, 43);
          this.Bg.drawImage(this.DungeonImage[14], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 44);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      }
    } else if (this.Space[8] == 1 &&
      spaceCheck(8) && this.DungeonImage[25] != null) {
      at = dungeonGraphicNum(this.DungeonImage[25], x, y, 61);
      this.Bg.drawImage(this.DungeonImage[25], at, this);
    }
    if (this.Wall[11] > 0 && wallCheck(11) && this.Wall[11] >= 1 && this.Wall[11] <= 4) {
      if (this.DungeonImage[1] != null) {
        at = dungeonGraphicNum(this.DungeonImage[1], x, y, 45);
        this.Bg.drawImage(this.DungeonImage[1], at, this);
      }
      if (this.Wall[11] == 2)
        if (this.DungeonImage[4] != null) {
          at = dungeonGraphicNum(this.DungeonImage[4], x, y, 45);
          this.Bg.drawImage(this.DungeonImage[4], at, this);
        }
    }
    if (this.Wall[12] > 0 && wallCheck(12) && this.Wall[12] >= 1 && this.Wall[12] <= 4) {
      if (this.DungeonImage[1] != null) {
        at = dungeonGraphicNum(this.DungeonImage[1], x, y, 46);
        this.Bg.drawImage(this.DungeonImage[1], at, this);
      }
      if (this.Wall[8] == 0 && this.Wall[6] == 0 && this.Space[3] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 47);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[12] == 2)
        if (this.DungeonImage[4] != null) {
          at = dungeonGraphicNum(this.DungeonImage[4], x, y, 46);
          this.Bg.drawImage(this.DungeonImage[4], at, this);
        }
    }
    if (this.Wall[13] > 0 && wallCheck(13) && this.Wall[13] >= 1 && this.Wall[13] <= 4) {
      if (this.DungeonImage[2] != null) {
        at = dungeonGraphicNum(this.DungeonImage[2], x, y, 48);
        this.Bg.drawImage(this.DungeonImage[2], at, this);
      }
      if (this.Wall[9] == 0 && this.Wall[7] == 0 && this.Space[5] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 49);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[13] == 2)
        if (this.DungeonImage[5] != null) {
          at = dungeonGraphicNum(this.DungeonImage[5], x, y, 48);
          this.Bg.drawImage(this.DungeonImage[5], at, this);
        }
    }
    if (this.Wall[14] > 0 && wallCheck(14) && this.Wall[14] >= 1 && this.Wall[14] <= 4) {
      if (this.DungeonImage[2] != null) {
        at = dungeonGraphicNum(this.DungeonImage[2], x, y, 50);
        this.Bg.drawImage(this.DungeonImage[2], at, this);
      }
      if (this.Wall[14] == 2)
        if (this.DungeonImage[5] != null) {
          at = dungeonGraphicNum(this.DungeonImage[5], x, y, 50);
          this.Bg.drawImage(this.DungeonImage[5], at, this);
        }
    }
    if (wallCheck(8)) {
      if (this.Wall[8] >= 1 && this.Wall[8] <= 4) {
        if (this.Wall[12] == 0 && wallCheck(12) && this.DungeonImage[28] != null) {
          at = dungeonGraphicNum(this.DungeonImage[28], x, y, 46);
          this.Bg.drawImage(this.DungeonImage[28], at, this);
        }
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 51);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[8] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 51);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
      if (this.Space[3] == 2) {
        if (this.DungeonImage[23] != null) {
          at = dungeonGraphicNum(this.DungeonImage[23], x, y, 54);
          this.Bg.drawImage(this.DungeonImage[23], at, this);
        }
        if (this.DungeonImage[24] != null) {
          at = dungeonGraphicNum(this.DungeonImage[24], x, y, 52);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[24], at, this);
        }
      } else if (this.Space[3] == 3 || this.Space[3] == 4) {
        if (this.Space[3] == 4) {
          if (this.DungeonImage[12] != null) {
            at = dungeonGraphicNum(this.DungeonImage[12], x, y, 54);
            this.Bg.drawImage(this.DungeonImage[12], at, this);
          }
        } else if (this.Space[3] == 3 && this.DungeonImage[13] != null) {
          at = dungeonGraphicNum(this.DungeonImage[13], x, y, 52);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[13], at, this);
        }
      } else if (this.Space[3] == 5) {
        if (this.DungeonImage[18] != null) {
          at = dungeonGraphicNum(this.DungeonImage[18], x, y, 52);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[18], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 53);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[3] == 6) {
        if (this.DungeonImage[15] != null) {
          at = dungeonGraphicNum(this.DungeonImage[15], x, y, 54);
          this.Bg.drawImage(this.DungeonImage[15], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 55);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      }
    } else if (this.Space[3] == 1 &&
      spaceCheck(3)) {
      if (this.DungeonImage[25] != null) {
        at = dungeonGraphicNum(this.DungeonImage[25], x, y, 70);
        this.Bg.drawImage(this.DungeonImage[25], at, this);
      }
      if (this.Wall[6] < 1 && this.DungeonImage[26] != null) {
        at = dungeonGraphicNum(this.DungeonImage[26], x, y, 66);
        this.Bg.drawImage(this.DungeonImage[26], at, this);
      }
    }
    if (wallCheck(9)) {
      if (this.Wall[9] >= 1 && this.Wall[9] <= 4) {
        if (this.Wall[13] == 0 && wallCheck(13) && this.DungeonImage[29] != null) {
          at = dungeonGraphicNum(this.DungeonImage[29], x, y, 48);
          this.Bg.drawImage(this.DungeonImage[29], at, this);
        }
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 56);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[9] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 56);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
      if (this.Space[5] == 2) {
        if (this.DungeonImage[24] != null) {
          at = dungeonGraphicNum(this.DungeonImage[24], x, y, 59);
          this.Bg.drawImage(this.DungeonImage[24], at, this);
        }
        if (this.DungeonImage[23] != null) {
          at = dungeonGraphicNum(this.DungeonImage[23], x, y, 57);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[23], at, this);
        }
      } else if (this.Space[5] == 3 || this.Space[5] == 4) {
        if (this.Space[5] == 4) {
          if (this.DungeonImage[13] != null) {
            at = dungeonGraphicNum(this.DungeonImage[13], x, y, 59);
            this.Bg.drawImage(this.DungeonImage[13], at, this);
          }
        } else if (this.Space[5] == 3 && this.DungeonImage[12] != null) {
          at = dungeonGraphicNum(this.DungeonImage[12], x, y, 57);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[12], at, this);
        }
      } else if (this.Space[5] == 5) {
        if (this.DungeonImage[19] != null) {
          at = dungeonGraphicNum(this.DungeonImage[19], x, y, 57);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[19], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 58);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[5] == 6) {
        if (this.DungeonImage[16] != null) {
          at = dungeonGraphicNum(this.DungeonImage[16], x, y, 59);
          this.Bg.drawImage(this.DungeonImage[16], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 60);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      }
    } else if (this.Space[5] == 1 &&
      spaceCheck(5)) {
      if (this.DungeonImage[25] != null) {
        at = dungeonGraphicNum(this.DungeonImage[25], x, y, 71);
        this.Bg.drawImage(this.DungeonImage[25], at, this);
      }
      if (this.Wall[7] < 1 && this.DungeonImage[27] != null) {
        at = dungeonGraphicNum(this.DungeonImage[27], x, y, 68);
        this.Bg.drawImage(this.DungeonImage[27], at, this);
      }
    }
    if (wallCheck(5)) {
      if (this.Wall[5] >= 1 && this.Wall[5] <= 4) {
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 61);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[5] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 61);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
      if (this.Space[4] == 2) {
        if (this.DungeonImage[22] != null) {
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 64);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 62);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
        }
      } else if (this.Space[4] == 3 || this.Space[4] == 4) {
        if (this.Space[4] == 4) {
          if (this.DungeonImage[11] != null) {
            at = dungeonGraphicNum(this.DungeonImage[11], x, y, 64);
            this.Bg.drawImage(this.DungeonImage[11], at, this);
          }
        } else if (this.Space[4] == 3 && this.DungeonImage[11] != null) {
          at = dungeonGraphicNum(this.DungeonImage[11], x, y, 62);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[11], at, this);
        }
      } else if (this.Space[4] == 5) {
        if (this.DungeonImage[17] != null) {
          at = dungeonGraphicNum(this.DungeonImage[17], x, y, 62);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[17], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 63);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[4] == 6) {
        if (this.DungeonImage[14] != null) {
          at = dungeonGraphicNum(this.DungeonImage[14], x, y, 64);
          this.Bg.drawImage(this.DungeonImage[14], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 65);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      }
    } else if (this.Space[4] == 1 &&
      spaceCheck(4) && this.DungeonImage[25] != null) {
      at = dungeonGraphicNum(this.DungeonImage[25], x, y, 72);
      this.Bg.drawImage(this.DungeonImage[25], at, this);
    }
    if (this.Wall[6] > 0 && wallCheck(6) && this.Wall[6] >= 1 && this.Wall[6] <= 4) {
      if (this.DungeonImage[1] != null) {
        at = dungeonGraphicNum(this.DungeonImage[1], x, y, 66);
        this.Bg.drawImage(this.DungeonImage[1], at, this);
      }
      if (this.Wall[3] == 0 && this.Wall[1] == 0 && this.Space[1] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 67);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[6] == 2)
        if (this.DungeonImage[4] != null) {
          at = dungeonGraphicNum(this.DungeonImage[4], x, y, 66);
          this.Bg.drawImage(this.DungeonImage[4], at, this);
        }
    }
    if (this.Wall[7] > 0 && wallCheck(7) && this.Wall[7] >= 1 && this.Wall[7] <= 4) {
      if (this.DungeonImage[2] != null) {
        at = dungeonGraphicNum(this.DungeonImage[2], x, y, 68);
        this.Bg.drawImage(this.DungeonImage[2], at, this);
      }
      if (this.Wall[4] == 0 && this.Wall[2] == 0 && this.Space[2] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 69);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[7] == 2)
        if (this.DungeonImage[5] != null) {
          at = dungeonGraphicNum(this.DungeonImage[5], x, y, 68);
          this.Bg.drawImage(this.DungeonImage[5], at, this);
        }
    }
    if (this.Wall[3] > 0 && wallCheck(3)) {
      if (this.Wall[6] == 0 && wallCheck(6) && this.DungeonImage[28] != null) {
        at = dungeonGraphicNum(this.DungeonImage[28], x, y, 66);
        this.Bg.drawImage(this.DungeonImage[28], at, this);
      }
      if (this.DungeonImage[0] != null) {
        at = dungeonGraphicNum(this.DungeonImage[0], x, y, 70);
        this.Bg.drawImage(this.DungeonImage[0], at, this);
      }
    } else if (spaceCheck(1) && this.Space[1] == 1 && this.DungeonImage[26] != null) {
      at = dungeonGraphicNum(this.DungeonImage[26], x, y, 77);
      this.Bg.drawImage(this.DungeonImage[26], at, this);
    }
    if (this.Wall[4] > 0 && wallCheck(4)) {
      if (this.Wall[7] == 0 && wallCheck(7) && this.DungeonImage[29] != null) {
        at = dungeonGraphicNum(this.DungeonImage[29], x, y, 68);
        this.Bg.drawImage(this.DungeonImage[29], at, this);
      }
      if (this.DungeonImage[0] != null) {
        at = dungeonGraphicNum(this.DungeonImage[0], x, y, 71);
        this.Bg.drawImage(this.DungeonImage[0], at, this);
      }
    } else if (spaceCheck(2) && this.Space[2] == 1 && this.DungeonImage[27] != null) {
      at = dungeonGraphicNum(this.DungeonImage[27], x, y, 78);
      this.Bg.drawImage(this.DungeonImage[27], at, this);
    }
    if (wallCheck(0)) {
      if (this.Wall[0] >= 1 && this.Wall[0] <= 4) {
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 72);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[0] == 2) {
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 72);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
        } else if (this.Wall[0] == 4 && this.DungeonImage[6] != null) {
          at = dungeonGraphicNum(this.DungeonImage[6], x, y, 72);
          this.Bg.drawImage(this.DungeonImage[6], at, this);
        }
      }
      if (this.Space[0] == 2) {
        if (this.DungeonImage[22] != null) {
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 75);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 73);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
        }
      } else if (this.Space[0] == 3 || this.Space[0] == 4) {
        if (this.Space[0] == 4) {
          if (this.DungeonImage[11] != null) {
            at = dungeonGraphicNum(this.DungeonImage[11], x, y, 75);
            this.Bg.drawImage(this.DungeonImage[11], at, this);
          }
        } else if (this.Space[0] == 3 && this.DungeonImage[11] != null) {
          at = dungeonGraphicNum(this.DungeonImage[11], x, y, 73);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[11], at, this);
        }
      } else if (this.Space[0] == 5) {
        if (this.DungeonImage[17] != null) {
          at = dungeonGraphicNum(this.DungeonImage[17], x, y, 73);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[17], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 74);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[0] == 6) {
        if (this.DungeonImage[14] != null) {
          at = dungeonGraphicNum(this.DungeonImage[14], x, y, 75);
          this.Bg.drawImage(this.DungeonImage[14], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 76);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      }
    }
    if (this.Wall[1] > 0 && wallCheck(1) && this.Wall[1] >= 1 && this.Wall[1] <= 4) {
      if (this.DungeonImage[1] != null) {
        at = dungeonGraphicNum(this.DungeonImage[1], x, y, 77);
        this.Bg.drawImage(this.DungeonImage[1], at, this);
      }
      if (this.Wall[1] == 2) {
        if (this.DungeonImage[4] != null) {
          at = dungeonGraphicNum(this.DungeonImage[4], x, y, 77);
          this.Bg.drawImage(this.DungeonImage[4], at, this);
        }
      } else if (this.Wall[1] == 4 && this.DungeonImage[7] != null) {
        at = dungeonGraphicNum(this.DungeonImage[7], x, y, 77);
        this.Bg.drawImage(this.DungeonImage[7], at, this);
      }
    }
    if (this.Wall[2] > 0 && wallCheck(2) && this.Wall[2] >= 1 && this.Wall[2] <= 4) {
      if (this.DungeonImage[2] != null) {
        at = dungeonGraphicNum(this.DungeonImage[2], x, y, 78);
        this.Bg.drawImage(this.DungeonImage[2], at, this);
      }
      if (this.Wall[2] == 2) {
        if (this.DungeonImage[5] != null) {
          at = dungeonGraphicNum(this.DungeonImage[5], x, y, 78);
          this.Bg.drawImage(this.DungeonImage[5], at, this);
        }
      } else if (this.Wall[2] == 4 && this.DungeonImage[8] != null) {
        at = dungeonGraphicNum(this.DungeonImage[8], x, y, 78);
        this.Bg.drawImage(this.DungeonImage[8], at, this);
      }
    }
  }
}
