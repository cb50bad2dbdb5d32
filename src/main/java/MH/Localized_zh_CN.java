/*
 * Supplies Simplified Chinese display strings for the program's labels, units and drawing notes as
 * key/value rows returned by getContents. A main entry point picks an output file name and passes
 * it, with this class's fully qualified name, to the inherited printToFile.
 */
package MH;

public class Localized_zh_CN extends Localized {
    /**
     * Hands back the static table itself rather than a copy, so every call returns the same array.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row pairs a lookup key with its Chinese text; the keys match those in the Traditional
     * Chinese table row for row.
     */
    static final Object[][] contents={
{ "CREATOR"  ,"创建者为" } ,
{ "UNIT_LENGTH_MM"  ,"毫米" } ,
{ "UNIT_AREA_MM2"  ,"毫米²" } ,
{ "UNIT_RPM"  ,"1/分" } ,
{ "UNIT_DEGREE"  ,"度" } ,
{ "UNIT_KELVIN"  ,"K" } ,
{ "RPM"  ,"转速 (RPM)" } ,
{ "EX_ANGLE"  ,"排气正时角" } ,
{ "TR_ANGLE"  ,"扫气正时角" } ,
{ "EX_AREA"  ,"排气孔面积" } ,
{ "TR_ANGLE"  ,"扫气正时角" } ,
{ "EX_TEMP"  ,"排气温度" } ,
{ "ENTER"  ,"按 [回车键] 来更新" } ,
{ "ADJUST"  ,"调整 滚动条 来更新" } ,
{ "FUEL"  ,"燃料形式" } ,
{ "METH"  ,"甲醇基燃料" } ,
{ "GAS"  ,"汽油" } ,
{ "PRINT"  ,"打印..." } ,
{ "EXPORT"  ,"导出..." } ,
{ "DISPL"  ,"发动机排气量" } ,
{ "VOL"  ,"排气管体积" } ,
{ "DIF"  ,"扩散段" } ,
{ "REF"  ,"反射段" } ,
{ "SID"  ,"侧视图" } ,
{ "NOS"  ,"未按比例绘制" } ,
{ "11S"  ,"1比1" } ,
{ "ERR_K_C"  ,"自动修正" } ,
{ "TEMP_K_C"  ,"温度必须使用开尔文温标!" } ,
{ "NOTES"  ,"备注:" } ,
{ "NOTES_1"  ,"此图所有直径标注皆表示内径，且对应到摊平圆锥图的外弧。" } ,
{ "NOTES_2"  ,"摊平圆锥图中的φ表示图上该段所占的角度。" } ,
{ "NOTES_3"  ,"摊平圆锥图打印在下一页。" } ,
{     ""  ,""  } } ;

    public static void main(String[] args)   {
        String fileName;
        // The first argument, if any, names the output file.
        if (args.length > 0) {
            fileName = args[0];
        } else {
            // With no arguments the name is the class name plus .txt, e.g. MH.Localized_zh_CN.txt.
            fileName = Localized_zh_CN.class.getName()+".txt";
        }
    printToFile(fileName, Localized_zh_CN.class.getName());
    }

}
