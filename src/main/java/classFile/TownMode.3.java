package classFile;
import javax.swing.JTextField;

public class TownMode {

    private GameMode Gm;
    private String Mode = "";
    private String SelLinkComment;
    private String[] ViewText = new String[5];
    private int NewSex;
    private int NewRace;
    private int NewClass;
    private int NewAlignment;
    private int[] NewAbi;
    private int Select;
    private int Select2;
    private int Bonus;
    private int[] PreSel = new int[5];
    private int[] SortData = new int[1];
    private int[] SortResult;
    private int SortNum;
    private boolean[] EnableClass;

//  ==================
    public void selectAction2( String dataSt ) {
//  ==================
//  拡張用セレクトアクション

        MainPanel mp = Gm.FRAME.MP;
        JTextField txt = Gm.FRAME.TXT;

        if ( dataSt.equals( "trainingSort" ) ) {
            int pcNo = 0;

            StringBuffer bf;
            if ( SortNum == 0 ) {
                bf = new StringBuffer();
                for ( int i = 0; i < 48; i++ ) {
                    bf.append( " " );
                }
            }
            else if ( SortNum < 9 ) {
                pcNo = 1;
                bf = new StringBuffer( " 1: " );
                bf.append( Gm.PC[ SortResult[ 0 ] ].nameListStr( true ) );
            }
            else {
                pcNo = SortNum - 7;
                bf = new StringBuffer();
                if ( pcNo < 10 ) {
                    bf.append( " " );
                }
                bf.append( String.valueOf( pcNo ) );
                bf.append( ": " );
                bf.append( Gm.PC[ SortResult[ pcNo - 1 ] ].nameListStr( true ) );
            }

            for ( int i = 1; i < 8; i++ ) {
                if ( pcNo >= SortResult.length || SortResult[ pcNo ] == -1 ) {
                    bf.append( "<br> " );
                }
                else {
                    bf.append( "<br>" );
                    if ( pcNo + 1 < 10 ) {
                        bf.append( " " );
                    }
                    bf.append( String.valueOf( pcNo + 1 ) );
                    bf.append( ": " );
                    bf.append( Gm.PC[ SortResult[ pcNo ] ].nameListStr( true ) );
                }
                pcNo++;
            }
            bf.append( "<>center<>11<>-1" );
            mp.set( "text", bf.toString() );

            int len = Gm.getPcMax() - SortNum;
            String[] message = new String[ len ];

            for ( int j = 0; j < len; j++ ) {
                message[j] = Gm.PC[ SortData[ j ] ].nameListStr( true );
            }
            mp.selectLoopOff();
            mp.selectSet( "town", message, PreSel[0], PreSel[1], 1, 8, "center" );
            mp.set( "select", "trainingSort" );
            mp.paintRepaint();
        }

        return;

    }

//  =========================
    public void keyPress( String keyNumberSt ) {
//  =========================
//  キーリスナー

        MainPanel mp = Gm.FRAME.MP;
        int i;
        String cMode;
        String mode = mp.getValueStr( "mode" );
        cMode = mode;
        boolean key = true;

        if ( mode.equals( "abilitySelect" ) ) {
            if ( keyNumberSt.equals( "Up" ) ) {
                Select--;
                if ( Select < 0 ) {
                    Select = Gm.ABILITY_DISPLAY.size() - 1;
                }
            }
            else if ( keyNumberSt.equals( "Down" ) ) {
                Select++;
                if ( Select > Gm.ABILITY_DISPLAY.size() - 1 ) {
                    Select = 0;
                }
            }
            else if ( keyNumberSt.equals( "Right" ) ) {
                key = false;

                int abiNo = Gm.ABILITY_DISPLAY.get( Select );
                int maxAbi = 0;

                if ( Bonus > 0 && !Gm.ABILITY_NO_BONUS[ abiNo ] ) {
                    if ( Gm.ABILITY_FIX == 0 ) {
                        maxAbi = Gm.ABILITY_MAX;
                    }
                    else if ( Gm.ABILITY_FIX == 1 ) {
                        maxAbi = Gm.ABILITY_MAX + Gm.RACE_ABI[ NewRace ][ abiNo ] + Gm.ABILITY_SEX[ NewSex ][ abiNo ];
                    }
                    else {
                        String abiCalc = Gm.replaceAbi( abiNo, Gm.ABILITY_INDIVIDUAL[ abiNo ], NewRace, NewSex );
                        maxAbi = (int)Gm.strCalculation( abiCalc );
                        if ( Gm.ABILITY_INDIVIDUAL_SEX[ abiNo ] ) {
                            maxAbi += Gm.ABILITY_SEX[ NewSex ][ abiNo ];
                        }
                    }
                    if ( maxAbi < 0 ) {
                        maxAbi = 0;
                    }
                    else if ( maxAbi > 999 ) {
                        maxAbi = 999;
                    }

                    if ( NewAbi[ abiNo ] < maxAbi ) {
                        key = true;
                    }
                }
                if ( key ) {
                    NewAbi[ abiNo ]++;
                    Bonus--;
                }
                else {
                    Gm.SOUND.sePlay( "cancel" );
                }
            }
            else if ( keyNumberSt.equals( "Left" ) ) {
                int abiNo = Gm.ABILITY_DISPLAY.get( Select );
                int minAbi = Gm.RACE_ABI[ NewRace ][ abiNo ] + Gm.ABILITY_SEX[ NewSex ][ abiNo ];

                if ( minAbi < 0 ) {
                    minAbi = 0;
                }
                else if ( minAbi > 999 ) {
                    minAbi = 999;
                }
                if ( NewAbi[ abiNo ] > minAbi && !Gm.ABILITY_NO_BONUS[ abiNo ] ) {
                    NewAbi[ abiNo ]--;
                    Bonus++;
                }
                else {
                    key = false;
                    Gm.SOUND.sePlay( "cancel" );
                }
            }
            else if ( keyNumberSt.equals( "RealEnter" ) || keyNumberSt.equals( "Enter" ) ) {
                key = false;

                if ( Bonus != 0 ) {
                    Gm.SOUND.sePlay( "enter" );
                }
                else {
                    boolean[] flag = Gm.enableChangeClass( NewAbi , NewSex , NewAlignment , NewRace );
                    int [] indexSet = new int[ flag.length ];

                    EnableClass = new boolean[ flag.length ];
                    boolean enable = false;
                    int startClass = -1;
                    for ( i = 0; i < flag.length; i++ ) {
                        EnableClass[ i ] = flag[ i ];
                        if ( EnableClass[ i ] ) {
                            indexSet[ i ] = i;
                            enable = true;
                            if ( startClass < 0 ) {
                                startClass = i;
                            }
                        }
                        else {
                            indexSet[ i ] = -1;
                        }
                    }
                    if ( enable == true ) {
                        mp.selLinkCommentSet( "classSelect", indexSet );
                        cMode = "classSelect";
                        Select2 = Select;
                        Select = startClass;
                    }
                    Gm.SOUND.sePlay( "enter" );
                }
            }
            else if ( keyNumberSt.equals( "Escape" ) ) {
                key = false;

                if ( Gm.BONUS_CANNOT_ROLL_AGAIN ) {
                    Gm.SOUND.sePlay( "cancel" );
                    return;
                }
                for ( i = 0; i < NewAbi.length; i++ ) {
                    NewAbi[ i ] = Gm.RACE_ABI[ NewRace ][ i ] + Gm.ABILITY_SEX[ NewSex ][ i ];

                    int maxAbi = 0;
                    if ( Gm.ABILITY_FIX == 0 ) {
                        maxAbi = Gm.ABILITY_MAX;
                    }
                    else if ( Gm.ABILITY_FIX == 1 ) {
                        maxAbi = Gm.ABILITY_MAX + Gm.RACE_ABI[ NewRace ][ i ] + Gm.ABILITY_SEX[ NewSex ][ i ];
                    }
                    else {
                        String abiCalc = Gm.replaceAbi( i, Gm.ABILITY_INDIVIDUAL[ i ], NewRace, NewSex );
                        maxAbi = (int)Gm.strCalculation( abiCalc );
                        if ( Gm.ABILITY_INDIVIDUAL_SEX[ i ] ) {
                            maxAbi += Gm.ABILITY_SEX[ NewSex ][ i ];
                        }
                    }
                    if ( maxAbi < 0 ) {
                        maxAbi = 0;
                    }
                    else if ( maxAbi > 999 ) {
                        maxAbi = 999;
                    }

                    if ( NewAbi[ i ] < 0 ) {
                        NewAbi[ i ] = 0;
                    }
                    else if ( NewAbi[ i ] > maxAbi ) {
                        NewAbi[ i ] = maxAbi;
                    }
                }

                int maxDice = 0;
                int maxPt = 0;
                int roll = 0;
                for ( i = 0; i < Gm.ABILITY.length; i++ ) {
                    if ( !Gm.ABILITY_NO_BONUS[ i ] ) {

                        // 上限値を暫定的に求める
                        if ( Gm.ABILITY_FIX == 0 ) {
                            maxDice = Gm.ABILITY_MAX - ( Gm.RACE_ABI[ NewRace ][ i ] + Gm.ABILITY_SEX[ NewSex ][ i ] );
                            if ( maxDice < 0 ) {
                                maxDice = 0;
                            }
                            else if ( maxDice > 999 ) {
                                maxDice = 999;
                            }
                            maxPt += maxDice;
                        }
                        else if ( Gm.ABILITY_FIX == 1 ) {
                            maxDice = ( Gm.ABILITY_MAX + Gm.RACE_ABI[ NewRace ][ i ] + Gm.ABILITY_SEX[ NewSex ][ i ] ) - ( Gm.RACE_ABI[ NewRace ][ i ] + Gm.ABILITY_SEX[ NewSex ][ i ] );
                            if ( maxDice < 0 ) {
                                maxDice = 0;
                            }
                            else if ( maxDice > 999 ) {
                                maxDice = 999;
                            }
                            maxPt += maxDice;
                        }
                        else {
                            String abiCalc = Gm.replaceAbi( i, Gm.ABILITY_INDIVIDUAL[ i ], NewRace, NewSex );
                            maxDice = (int)Gm.strCalculation( abiCalc );
                            if ( Gm.ABILITY_INDIVIDUAL_SEX[ i ] ) {
                                maxDice += Gm.ABILITY_SEX[ NewSex ][ i ];
                            }
                            maxDice += - ( Gm.RACE_ABI[ NewRace ][ i ] + Gm.ABILITY_SEX[ NewSex ][ i ] );
                            if ( maxDice < 0 ) {
                                maxDice = 0;
                            }
                            else if ( maxDice > 999 ) {
                                maxDice = 999;
                            }
                            maxPt += maxDice;
                        }
                    }
                }

                // ダイスの最大値を求める
                maxDice = Gm.BONUS_DICE_NUM * Gm.BONUS_DICE + Gm.BONUS_DICE_PLUS;

                Bonus = 0;
                if ( maxDice > 0 ) {
                    do {
                        // サイコロを振る
                        roll=Gm.dice( Gm.BONUS_DICE_NUM , Gm.BONUS_DICE ) + Gm.BONUS_DICE_PLUS;
                        Bonus = Bonus + roll;
                        if ( Bonus >= maxPt ) {
                            Bonus = maxPt;
                            break;
                        }

                        // プラスルールが適用な場合
                        // 最大値を出した場合はもう一回振る
                    } while ( Gm.BONUS_PLUS && roll==maxDice );
                }

                Select = 0;
                Gm.SOUND.sePlay( "enter" );
            }
            else if ( keyNumberSt.equals( "Cancel" ) ) {
                key = false;

                if ( Gm.BONUS_CANNOT_ROLL_AGAIN ) {
                    Gm.SOUND.sePlay( "cancel" );
                    return;
                }
                Gm.SOUND.sePlay( "cancel" );
                selectAction( "createSex," + NewSex + ",0,0" );
                return;
            }
            else {
                key = false;
            }

            // 結果を反映
            if ( key ) {
                Gm.SOUND.sePlay( "select" );
            }
            StringBuffer bf = new StringBuffer( String.valueOf( NewAbi[ 0 ] ) );
            for ( i = 1; i < NewAbi.length; i++ ) {
                bf.append( "," );
                bf.append( String.valueOf( NewAbi[ i ] ) );
            }
            bf.append( "," );
            bf.append( String.valueOf( Bonus ) );
            bf.append( "," );
            bf.append( String.valueOf( NewSex ) );
            bf.append( "," );
            bf.append( String.valueOf( NewAlignment ) );
            bf.append( "," );
            bf.append( String.valueOf( Select ) );
            mp.set( cMode, bf.toString() );

            mp.paintRepaint();
        }
        else if ( mode.equals( "classSelect" ) ) {
            while ( true ) {
                if ( keyNumberSt.equals( "Up" ) ) {
                    while ( true ) {
                        Select--;
                        if ( Select < 0 ) {
                            Select = Gm.PC_CLASS.length - 1;
                        }

                        // 選択可能でない場合は次のクラスを表示
                        if ( !EnableClass[ Select ] ) {
                            continue;
                        }
                        break;
                    }
                }
                else if ( keyNumberSt.equals( "Down" ) ) {
                    while ( true ) {
                        Select++;
                        if ( Select > Gm.PC_CLASS.length - 1 ) {
                            Select = 0;
                        }

                        // 選択可能でない場合は次のクラスを表示
                        if ( !EnableClass[ Select ] ) {
                            continue;
                        }
                        break;
                    }
                }
                else if ( keyNumberSt.equals( "Right" ) ) {
                    Select = Gm.PC_CLASS.length - 1;
                    // 選択可能でない場合は次のクラスを表示
                    while ( !EnableClass[ Select ] ) {
                        Select--;
                    }
                }
                else if ( keyNumberSt.equals( "Left" ) ) {
                    Select = 0;
                    while ( !EnableClass[ Select ] ) {
                        Select++;
                    }
                }
                else if ( keyNumberSt.equals( "RealEnter" ) || keyNumberSt.equals( "Enter" ) ) {
                    mp.clear( "classSelect" );
                    mp.selLinkCommentClear();
                    NewClass = Select;
                    mp.textSet( ViewText[ 0 ] + mp.strLengthFitBack( Gm.PC_CLASS_ABBR[ NewClass ], 4 ), 0 );
                    mp.set( "text", Gm.DEFAULT_MESAGE.get( "CHARACTER_ENTER" ) + "<>center<>5<>-1" );
                    String[] message = new String[ 2 ];
                    message[ 0 ] = Gm.DEFAULT_MESAGE.get( "YES" );
                    message[ 1 ] = Gm.DEFAULT_MESAGE.get( "NO" );
                    mp.selectSet( "town", message, 0, 0, 8, 0, "center" );
                    mp.set( "select", "createLast" );
                    mp.paintRepaint();
                    Gm.SOUND.sePlay( "enter" );
                    return;
                }
                else if ( keyNumberSt.equals( "Escape" ) || keyNumberSt.equals( "Cancel" ) ) {
                    mp.selLinkCommentClear();
                    key = false;
                    Gm.SOUND.sePlay( "cancel" );
                    Select = Select2;
                    cMode = "abilitySelect";
                }
                break;

            }
            if ( key ) {
                Gm.SOUND.sePlay( "select" );
            }
            StringBuffer bf = new StringBuffer( String.valueOf( NewAbi[ 0 ] ) );
            for ( i = 1; i < NewAbi.length; i++ ) {
                bf.append( "," );
                bf.append( String.valueOf( NewAbi[ i ] ) );
            }
            bf.append( "," );
            bf.append( String.valueOf( Bonus ) );
            bf.append( "," );
            bf.append( String.valueOf( NewSex ) );
            bf.append( "," );
            bf.append( String.valueOf( NewAlignment ) );
            bf.append( "," );
            bf.append( String.valueOf( Select ) );
            mp.set( cMode, bf.toString() );

            mp.paintRepaint();
        }
        else if ( Mode.equals( "trainingInspect" ) ) {
            if ( keyNumberSt.equals( "RealEnter" ) || keyNumberSt.equals( "Enter" ) ) {
                Gm.SOUND.sePlay( "enter" );

                Gm.DUNGEON.setValue( "selPc", mp.getStatusPc() );
                Gm.DUNGEON.setValueStr( "returnClass", "townTraining" );
                Gm.DUNGEON.setValue( "selCom", 5 );

                Gm.DUNGEON.modeSet( "campInspectMenu", 0, false );
            }
            else if ( keyNumberSt.equals( "Escape" ) || keyNumberSt.equals( "Cancel" ) ) {
                mp.set( "text", Gm.DEFAULT_MESAGE.get( "WHO_INSPECT" ) + "<>center<>1<>-1" );
                int len = Gm.getPcMax();
                String[] message = new String[ len ];
                for ( i = 0; i < len; i++ ) {
                    message[ i ] = Gm.PC[ Gm.getPcNum( i ) ].nameListStr( true );
                }
                int loc = mp.getStatusPc();
                loc++;
                if ( loc > Gm.getPcMax() - 1 ) {
                    loc = 0;
                }

                mp.clear( "status" );
                mp.bgSet( "graphicFullFrame", "trainingGround" );
                mp.selectLoopOff();
                mp.selectSet( "town", message, loc, PreSel[ 0 ], 4, 16, "center" );
                mp.set( "select", "trainingInspect" );
                mp.paintRepaint();
                Gm.SOUND.sePlay( "cancel" );
            }
        }
        else if ( Mode.equals( "tavernInspect" ) ) {
            if ( keyNumberSt.equals( "RealEnter" ) || keyNumberSt.equals( "Enter" ) ) {
                Gm.SOUND.sePlay( "enter" );

                Gm.DUNGEON.setValue( "selPc", mp.getStatusPc() );
                Gm.DUNGEON.setValueStr( "returnClass", "townTavern" );
                Gm.DUNGEON.setValue( "selCom", 5 );

                Gm.DUNGEON.modeSet( "campInspectMenu", 0, false );
            }
            else if ( keyNumberSt.equals( "Escape" ) || keyNumberSt.equals( "Cancel" ) ) {
                PreSel[ 0 ] = mp.getStatusPc();
                PreSel[ 0 ]++;
                int max = Gm.PARTY[ Gm.getActiveParty() ].getMemberNum();
                if ( PreSel[ 0 ] > max - 1 ) {
                    PreSel[ 0 ] = 0;
                }
                mp.clear( "status" );
                Gm.SOUND.sePlay( "cancel" );
                mp.bgSet( "graphic", "tavern" );
                Gm.PARTY[ Gm.getActiveParty() ].statusSet();
                selectAction( "tavern,2,0,0" );
            }
        }
        else {
            System.err.println( "TownMode keyPress error" );
        }

        Gm.EH.setFlag( "keyNot", true );

        return;

    }

//  ==========
    public void reset() {
//  ==========
//  リセット処理

        Mode = "";
        SelLinkComment = "";

        return;

    }

}
