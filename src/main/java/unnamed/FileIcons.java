/*
 * Maps a file name or a File to a Swing icon chosen by its extension, and falls back to one
 * default icon for everything unmatched. A static table pairs icons loaded from classpath GIFs
 * with the lower-case extensions each one stands for. iconForFile reduces a File to its last name
 * component and hands it to iconForFileName, which takes the text after the last dot, lower-cases
 * it and scans the table. All icons are built once during class initialization through
 * classForName, so every call returns shared icon instances rather than new ones, and a failure at
 * that point leaves the whole class unusable.
 */
package unnamed;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Holds only static state and static methods; nothing reads instance fields, so callers use it
 * through the class name without creating objects.
 */
public class FileIcons {
  
  /**
   * Each row holds an icon at index 0 followed by one or more extension strings at index 1 and up.
   * The lookup depends on that layout: it casts index 0 to ImageIcon and every later entry to
   * String, so a new row must keep the icon first. Entries must be lower case, because the input
   * is lower-cased before comparing, and an entry such as "GIF" could never match. Paths start
   * with "/", so getResource resolves them from the classpath root rather than from the package
   * directory. Many rows share one icon across several extensions; for example "r00" through "r29"
   * all map to rar.gif.
   */
  private static final Object[][] extensionIcons = {
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/abr.gif")),
    "abr" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/aca.gif")),
    "aca", "acg", "acs" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/acf.gif")),
    "acf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/aco.gif")),
    "aco", "act" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/acv.gif")),
    "acv", "atf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/acw.gif")),
    "acw" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ade.gif")),
    "ade" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/adn.gif")),
     "adn" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ado.gif")),
    "ado", "ahs", "atn", "ava", "axt", "ffo" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/adp.gif")),
    "adp" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ahu.gif")),
    "ahu", "asv", "cha" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/aif.gif")),
    "aif", "aifc", "aiff", "avi", "asf", "asx",
    "au", "cda", "ivf", "mid", "midi", "mp3",
    "mpg", "m1v", "mp2", "mp2v", "mpa", "mpe",
    "mpeg", "mpv2", "rmi", "snd", "wav", "wax",
    "wm", "wma", "wmd", "wmp", "wms", "wmv",
    "wmx", "wmz", "wvx" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/aim.gif")),
    "aim" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ais.gif")),
    "ais" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/alv.gif")),
    "alv" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/amp.gif")),
    "amp" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ams.gif")),
    "ams" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ani.gif")),
    "ani", "asa", "awx", "cdx", "cur", "drv",
    "hta", "ico", "ivt", "jod", "otf", "p10",
    "p7m", "pkg", "pko", "psw", "spl", "swf",
    "sys", "tlb" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/api.gif")),
    "api" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/apl.gif")),
    "apl", "8ba", "8bc", "8be", "8bf", "8bi",
    "8bp", "8bs", "8bx", "8by", "8li" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/asp.gif")),
    "asp", "ast" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/audiocd.gif")),
    "audiocd" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/bat.gif")),
    "bat" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/bkf.gif")),
    "bkf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/blg.gif")),
    "blg" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/blt.gif")),
    "blt" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/bmp.gif")),
    "bmp" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/box.gif")),
    "box" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/bsc.gif")),
    "bsc" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/c.gif")),
    "c" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/cab.gif")),
    "cab" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/cat.gif")),
    "cat" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/cdf.gif")),
    "cdf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/cdp.gif")),
    "cdp" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/cer.gif")),
    "cer", "crt", "der", "p7r", "p7b", "spc" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/chm.gif")),
    "chm" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/cht.gif")),
    "cht" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/cil.gif")),
    "cil" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/clp.gif")),
    "clp" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/cnf.gif")),
    "cnf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/cov.gif")),
    "cov" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/cpl.gif")),
    "cpl" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/cpp.gif")),
    "cpp", "cxx" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/crl.gif")),
    "crl" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/csf.gif")),
    "csf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/csh.gif")),
    "csh" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/csv.gif")),
    "csv" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/db.gif")),
    "db", "386", "chk", "ocx", "sdb", "vxd" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ddf.gif")),
    "ddf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/desklink.gif")),
    "desklink" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/dib.gif")),
    "dib" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/dif.gif")),
    "dif", "slk" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/divx.gif")),
    "divx" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/dll.gif")),
    "dll" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/doc.gif")),
    "doc" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/dochtml.gif")),
    "dochtml", "dothtml" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/dot.gif")),
    "dot" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/dsm.gif")),
    "dsm" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/dsn.gif")),
    "dsn" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/dsp.gif")),
    "dsp", "dsw" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/dun.gif")),
    "dun", "pbk", "rnk" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/dvd.gif")),
    "dvd" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/eml.gif")),
    "eml", "userprofile" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/exe.gif")),
    "exe" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/fav.gif")),
    "fav" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/fdf.gif")),
    "fdf", "xfdf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/fon.gif")),
    "fon" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/fphtml.gif")),
    "fphtml" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/fpweb.gif")),
    "fpweb" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/gif.gif")),
    "gif", "emf", "png", "wmf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/gix.gif")),
    "gix", "gfi", "gfx", "gim", "gna", "gnx",
    "gwx", "gwz" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/gra.gif")),
    "gra" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/grd.gif")),
    "grd" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/grp.gif")),
    "grp" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/h.gif")),
    "h" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/hlp.gif")),
    "hlp", "msrcincident" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/hpp.gif")),
    "hpp", "hxx" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/hpf.gif")),
    "hpf", "pnq", "scm", "uin" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ht.gif")),
    "ht" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/htm.gif")),
    "htm", "html", "htw", "htx", "stm", "url" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/htt.gif")),
    "htt" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/htx.gif")),
    "htx" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/icc.gif")),
    "icc", "icm", "msc" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/iii.gif")),
    "iii", "323", "uls" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ini.gif")),
    "ini", "css", "inf"},
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ins.gif")),
    "ins", "isp" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/iqy.gif")),
    "iqy" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/it.gif")),
    "it" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/its.gif")),
    "its" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/jar.gif")),
    "jar", "jnlp", "sst", "p7s" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/java.gif")),
    "java", "idl", "vep" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/job.gif")),
    "job" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/jpg.gif")),
    "jpg", "jfif", "jpe", "jpeg" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/js.gif")),
    "js", "jse" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/livereg.gif")),
    "livereg" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/lwv.gif")),
    "lwv" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/m3u.gif")),
    "m3u" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mad.gif")),
    "mad" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/maf.gif")),
    "maf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mag.gif")),
    "mag" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mam.gif")),
    "mam" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mapimail.gif")),
    "mapimail" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/maq.gif")),
    "maq" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mar.gif")),
    "mar" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mas.gif")),
    "mas" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mat.gif")),
    "mat" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mav.gif")),
    "mav" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/maw.gif")),
    "maw" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mcr.gif")),
    "mcr", "que" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mda.gif")),
    "mda" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mdb.gif")),
    "mdb" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mdbhtml.gif")),
    "mdbhtml" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mde.gif")),
    "mde" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mdn.gif")),
    "mdn" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mdp.gif")),
    "mdp" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mdt.gif")),
    "mdt" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mdw.gif")),
    "mdw" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mdz.gif")),
    "mdz" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mht.gif")),
    "mht", "mhtml" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mmm.gif")),
    "mmm" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mov.gif")),
    "mov", "qt" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/msg.gif")),
    "msg", "oft" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/msi.gif")),
    "msi", "msp" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/msstyles.gif")),
    "msstyles" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/mswmm.gif")),
    "mswmm" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/nfo.gif")),
    "nfo" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/nsf.gif")),
    "nsf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ntf.gif")),
    "ntf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/nmw.gif")),
    "nmw" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/nws.gif")),
    "nws" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/obj.gif")),
    "obj", "idb", "ilk", "pch", "pdb", "res",
    "sbr" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/odl.gif")),
    "odl" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/opx.gif")),
    "opx" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/oqy.gif")),
    "oqy" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/oss.gif")),
    "oss" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/pdf.gif")),
    "pdf", "pdx" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/pfm.gif")),
    "pfm" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/pfx.gif")),
    "pfx", "p12" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/pma.gif")),
    "pma", "pmc", "pml", "pmr", "pmw" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/pmg.gif")),
    "pmg" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/pot.gif")),
    "pot" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/pothtml.gif")),
    "pothtml" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ppa.gif")),
    "ppa" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/pps.gif")),
    "pps" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ppt.gif")),
    "ppt" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ppthtml.gif")),
    "ppthtml" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/prf.gif")),
    "prf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/psd.gif")),
    "psd", "eps", "pxr", "raw" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/psf.gif")),
    "psf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/psp.gif")),
    "psp" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/pt.gif")),
    "pt" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/pwz.gif")),
    "pwz" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/qds.gif")),
    "qds" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ra.gif")),
    "ra", "ram", "rjs", "rm", "rmm", "rsml",
    "rv", "smi", "smil", "ssm" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/rar.gif")),
    "rar", "ace", "arj", "r00", "r01", "r02",
    "r03", "r04", "r05", "r06", "r07", "r08",
    "r09", "r10", "r11", "r12", "r13", "r14",
    "r15", "r16", "r17", "r18", "r19", "r20",
    "r21", "r22", "r23", "r24", "r25", "r26",
    "r27", "r28", "r29", "xxe" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/rat.gif")),
    "rat" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/rct.gif")),
    "rct", "rc" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/rdp.gif")),
    "rdp" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/reg.gif")),
    "reg" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/rmf.gif")),
    "rmf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/rqy.gif")),
    "rqy" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/rtf.gif")),
    "rtf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/sct.gif")),
    "sct", "wsc" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/shb.gif")),
    "shb", "shs" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/snp.gif")),
    "snp" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/sql.gif")),
    "sql" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/stl.gif")),
    "stl" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/svg.gif")),
    "svg", "svgz" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/theme.gif")),
    "theme" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/tif.gif")),
    "tif", "dcx", "pcx", "tiff", "wif", "xif" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ttc.gif")),
    "ttc" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/ttf.gif")),
    "ttf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/txt.gif")),
    "txt", "dic", "exc", "log", "scp", "wtx" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/udl.gif")),
    "udl" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/vbs.gif")),
    "vbs", "vbe", "wsf" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/vcf.gif")),
    "vcf", "p7c" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/wab.gif")),
    "wab" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/wbk.gif")),
    "wbk" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/webpnp.gif")),
    "webpnp" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/wht.gif")),
    "wht" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/wiz.gif")),
    "wiz" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/wizhtml.gif")),
    "wizhtml" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/wri.gif")),
    "wri" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/wsh.gif")),
    "wsh" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/x3d.gif")),
    "x3d" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xbm.gif")),
    "xbm" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xla.gif")),
    "xla" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xlb.gif")),
    "xlb" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xlc.gif")),
    "xlc" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xld.gif")),
    "xld" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xlk.gif")),
    "xlk" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xll.gif")),
    "xll" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xlm.gif")),
    "xlm" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xls.gif")),
    "xls" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xlshtml.gif")),
    "xlshtml" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xlt.gif")),
    "xlt" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xlthtml.gif")),
    "xlthtml" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xlv.gif")),
    "xlv" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xlw.gif")),
    "xlw" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xm.gif")),
    "xm", "s3m" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xml.gif")),
    "xml" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/xsl.gif")),
    "xsl" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/zap.gif")),
    "zap" },
    {new ImageIcon(classForName("FileIcons").getResource
        ("/icon/zip.gif")),
    "zip", "gz", "lha", "lzh", "tar", "tgz", "uu", "uue" }
  };

  /**
   * Returned for a null or empty name, a name without a dot, a name with nothing after its last
   * dot, a directory, and any extension no row lists. It is loaded from /image/ rather than
   * /icon/. It is declared after extensionIcons, so it is initialized second in textual order; the
   * table does not depend on it.
   */
  public static final Icon defaultIcon = new ImageIcon(classForName("FileIcons").getResource
      ("/image/fFile.gif"));

  /**
   * Works on any string, and only the text after the final dot counts, so "backup.tar.gz" is
   * looked up as "gz" and gets zip.gif. A dot in a directory part of a path is picked up the same
   * way. For example, "a.b/readme" yields the extension "b/readme", which no row lists, so the
   * default icon comes back.
   */
  public static final Icon iconForFileName(String name) {
    // Overwritten inside the guard below whenever a dot is found; the empty value only survives on
    // the early-return paths.
    String extension = "";
    // Set as a side effect of the guard: the index of the last dot, or -1 when there is none.
    int extIndex;
    String lcExtension;
    
    // The guard relies on left-to-right short-circuit evaluation. extIndex is assigned only once
    // name is known to be non-null and non-empty, and substring runs only when a dot was found.
    // Traces: "notes" gives -1 and returns the default; "notes." gives an empty extension and
    // returns the default; ".profile" gives index 0 and extension "profile", which reaches the
    // scan and then falls back because no row lists it.
    if ( name == null || "".equals(name) ||
        ((extIndex = name.lastIndexOf(".")) == -1) ||
        "".equals(extension = name.substring(extIndex + 1)) )
      return defaultIcon;

    // Null means no row has matched yet; it stays null unless the scan finds the extension.
    Icon extIcon = null;

    // Makes matching case-insensitive against the lower-case table: "PHOTO.JPG" becomes "jpg" and
    // hits the jpg.gif row. String.toLowerCase without an argument uses the default locale.
    lcExtension = extension.toLowerCase();
    // only the inner scan stops on a match, so a later row listing the same extension wins
    for(int i = 0; i < extensionIcons.length; i++) {
      // j starts at 1 because index 0 of each row is the icon, not an extension.
      for(int j = 1; j < extensionIcons[i].length; j++) {
        // The cast holds because every entry after index 0 is a string literal. lcExtension is
        // never null here, so calling equals on it cannot throw.
        if(lcExtension.equals((String)extensionIcons[i][j])) {
          // Hands back the table's own ImageIcon object, so every lookup of the same extension
          // returns the same shared instance, the same object as earlier calls.
          extIcon = (ImageIcon)extensionIcons[i][0];
          // Leaves only the current row. The outer loop still visits every remaining row, so each
          // lookup walks the whole table whether or not it has already matched. With this order,
          // "htx" is listed in both the htm row and its own later row, and ends up with htx.gif.
          break;
        }
      }
    }
    
    // Reached when the extension is non-empty but no row lists it, as with "data.xyz" or
    // ".profile".
    if (extIcon == null)
      extIcon = defaultIcon;
    
    return extIcon;
  }

  /**
   * Picks the icon from the file's name alone, without reading its contents.
   */
  public static final Icon iconForFile(File file) {
    // Directories get the default icon whatever their name, so a folder named "music.mp3" is not
    // shown with the audio icon. File.isDirectory returns false for a path that does not exist, so
    // a missing file still gets an icon chosen from its name.
    if(file == null || file.isDirectory())
      return defaultIcon;
    
    // File.getName returns only the last path component, so dots in parent directories do not
    // affect the lookup. For example, new File("/tmp/a.b/readme") gives "readme", which has no dot
    // and yields the default icon.
    String fName = file.getName();

    // An empty name, such as the one from new File(""), is handled by the guard in iconForFileName
    // and yields the default icon.
    return iconForFileName(fName);
  }

  /**
   * Class.forName throws the checked ClassNotFoundException, which the static field initializers
   * above cannot let escape. Rethrowing it as NoClassDefFoundError, which is an Error, lets them
   * call this inline. If it is thrown during static initialization, initialization of FileIcons
   * fails, and every later use of the class fails too.
   */
  static final Class classForName(String className) {
    // Prefixes the package of FileIcons, so callers pass a simple name: "FileIcons" becomes
    // "unnamed.FileIcons", which is this class itself. getResource on it then resolves the
    // leading-slash icon paths from the classpath root.
    try { return Class.forName(FileIcons.class.getPackage().getName() + "." + className); }
    catch(ClassNotFoundException e) {
      // Only the message of the caught exception is carried into the error; it is not attached as
      // the cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}
