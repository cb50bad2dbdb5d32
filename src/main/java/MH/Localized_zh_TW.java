/*
 * Supplies Traditional Chinese display strings for the program's labels, units and drawing notes
 * as key/value rows returned by getContents. A main entry point picks an output file name and
 * passes it, with this class's fully qualified name, to the inherited printToFile.
 */
package MH;

public class Localized_zh_TW extends Localized {
    /**
     * Hands back the static table itself rather than a copy, so every call returns the same array.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row pairs a lookup key with its Chinese text; the keys match those in the Simplified
     * Chinese table row for row.
     */
    static final Object[][] contents={
{ "CREATOR"  ,"創建者為" } ,
{ "UNIT_LENGTH_MM"  ,"毫米" } ,
{ "UNIT_AREA_MM2"  ,"毫米²" } ,
{ "UNIT_RPM"  ,"1/分" } ,
{ "UNIT_DEGREE"  ,"度" } ,
{ "UNIT_KELVIN"  ,"K" } ,
{ "RPM"  ,"轉速 (RPM)" } ,
{ "EX_ANGLE"  ,"排氣正時角" } ,
{ "TR_ANGLE"  ,"掃氣正時角" } ,
{ "EX_AREA"  ,"排氣孔面積" } ,
{ "TR_ANGLE"  ,"掃氣正時角" } ,
{ "EX_TEMP"  ,"排氣溫度" } ,
{ "ENTER"  ,"按 [回車鍵] 來更新" } ,
{ "ADJUST"  ,"調整 滾動條 來更新" } ,
{ "FUEL"  ,"燃料形式" } ,
{ "METH"  ,"甲醇基燃料" } ,
{ "GAS"  ,"汽油" } ,
{ "PRINT"  ,"打印..." } ,
{ "EXPORT"  ,"導出..." } ,
{ "DISPL"  ,"發動機排氣量" } ,
{ "VOL"  ,"排氣管體積" } ,
{ "DIF"  ,"擴散段" } ,
{ "REF"  ,"反射段" } ,
{ "SID"  ,"側視圖" } ,
{ "NOS"  ,"未按比例繪製" } ,
{ "11S"  ,"1比1" } ,
{ "ERR_K_C"  ,"自動修正" } ,
{ "TEMP_K_C"  ,"溫度必須使用開爾文溫標!" } ,
{ "NOTES"  ,"備註:" } ,
{ "NOTES_1"  ,"此圖所有直徑標註皆表示内徑，且對應到攤平圓錐圖的外弧。" } ,
{ "NOTES_2"  ,"攤平圓錐圖中的φ表示圖上該段所佔的角度。" } ,
{ "NOTES_3"  ,"攤平圓錐圖打印在下一頁。" } ,
{     ""  ,""  } } ;

    public static void main(String[] args)   {
        String fileName;
        // The first argument, if any, names the output file.
        if (args.length > 0) {
            fileName = args[0];
        } else {
            // With no arguments the name is the class name plus .txt, e.g. MH.Localized_zh_TW.txt.
            fileName = Localized_zh_TW.class.getName()+".txt";
        }
    printToFile(fileName, Localized_zh_TW.class.getName());
    }

}
