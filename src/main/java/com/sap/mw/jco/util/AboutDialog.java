/*
 * Collects version information into titled sections of name/value pairs and renders it either as
 * fixed-width text or as an AWT window. The constructor reads the manifest of the archive the
 * runtime class was loaded from and registers a Java runtime section first. Callers then append
 * further sections with addSection before calling show or printTo. show picks text on standard
 * output when the first argument is -stdout and builds the window otherwise; if building the
 * window throws, it falls back to the same text. Two logos stored as packed long arrays become
 * images through the nested Picture component, while Section and NamedValuePair hold the ordered
 * entries, with the manifest kept apart and printed last.
 */
package com.sap.mw.jco.util;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The <code>AboutDialog</code> class represents an about logo dialog.
 * By default, the about dialog is displayed in a window. Valid command
 * line options are: <pre>
 *     -stdout    write about dialog contents to the standard output.
 * </pre>
 * @see com.sap.mw.jco.util.AboutDialog.Section
 */
public class AboutDialog 
{


	//
	// GIF image data, eight bytes per long, most significant byte first
	//
	
	private static final long[] father_son_gif = { 
		-10977661529601466L, 5279907617450295368L, 20266202615709763L,
		3669113436768269L, 795460439177498387L, 2311774952058201884L, 2168237128233857070L, 2967076328039923251L,
		3910873989295134529L, 5065509796377145918L, 6512585837413814610L, 5764566842228149774L,
		1014173115029460262L, 5707517809749086031L, 5714873654208057167L, 5714873654208057167L,
		5714873654208057167L, 5714873654208057167L, 5714873654208057167L, 5714873654208102336L, 4793872039310083L,
		81627752121303825L, 144049217831174146L, 216455360897089536L, 1029L, 851030607134660L, 17469040775725827L,
		73749759714198784L, 4328718340L, 1226406407294030626L, 4706649824952394625L, -6795627116977089855L,
		2680559060144910963L, -5592762914472591420L, 5630603340808192L, 0L, 4291035156L, 1225260573621485568L, 0L,
		281311768740609L, 581654821224192L, 8318421972520670306L, -4795741691741893506L, -385719595301663080L,
		1778597466227311296L, 8211646243047117753L, -71928129851889326L, -6880865885663371845L,
		-7518508518426967446L, -5251052040927043852L, -339256136647095166L, -5108262826052614522L,
		3915959460572581718L, 4108372702538306251L, 7613262479008438681L, 2481663230124748960L,
		2870073266902710399L, 756736948367440689L, 8956969010367853926L, 6219572124546448692L,
		-3360549975304816926L, 1862136721270690319L, -1553743421942759002L, 8355996787569605241L,
		-1267939299719372801L, 19869664447136819L, -4362125618400076773L, -205899795687760875L, -71856177311863445L,
		-8378012528982111611L, -3281034093852724482L, 6652198073182640626L, -5292820426939001217L,
		6464353217465129991L, 1895375523064446720L, -8023942964189894641L, -545695945107535179L,
		-4531501994139709963L, -8963555828066607130L, 7726326311511188419L, -1732288134369525525L,
		-4729297483000355091L, -7741820542361583731L, 95474276647318826L, -5072047520226743728L,
		4436420720418359862L, -8355697456716522271L, -5488813903597192865L, 1081931180263848344L,
		5050137775515481373L, 1900936015205491100L, -7138498247955617292L, -194204980543831411L,
		-7598644349884844610L, -8589390929799936287L, -1203855129867846102L, 1025496539743873416L,
		3237001277246015351L, 8612571869202835934L, 5420333695138271029L, 7400594466463522898L,
		8850218899232998500L, 7334431958439020752L, 4589372056008700362L, -9169189798883505992L,
		-3175689644290920179L, -5119759734519053212L, 7592311210915579433L, -8174965252756276620L,
		-3605499079752590442L, 4502752076045503860L, -8904652375898525958L, 8750052310077023008L,
		-2614369116174748823L, -5662766131304370166L, 7145152165888775824L, -3552252908807252125L,
		-1815634099122824348L, -7982470846879220610L, 6116820029348055858L, 1552124636117890510L,
		7723424410805576479L, -6798546088133321812L, 2755999153588426513L, 9117181744110680283L,
		-7918422631747408417L, -1341702945872021296L, -5223810924106671924L, 7801548228645432235L,
		8896581274898816019L, -7349127400261273139L, 5342970586013039678L, 8207364264154852070L,
		-4032583144968207671L, -5770492744604660562L, 5734856054315205751L, 6199389457254779567L,
		-5128011646086593913L, -3229503732457742261L, -1894586220674442826L, -7706270365327601599L,
		-1834172631885541176L, -1854857222557537815L, 6480352651078419593L, -3587385173671409805L,
		3737400903961505187L, -2878245828497926033L, -7813101272454671627L, 5023564601543962245L,
		6192951108243710486L, -8838311242671000542L, -9164521511065676700L, 767125264806105830L,
		2591350497166729715L, -5845232208015066799L, 4669518597645304340L, 8140291936525328202L,
		422676977084062002L, -3587629112186779837L, 6334623271818455079L, 4844788373718400563L,
		5647773574679094196L, -2890920529509081360L, -9086136310657502726L, 198435490228133401L,
		-3945680498031315991L, -2776934427373836462L, 1123656029056231407L, -3543472319181725156L,
		9094303629659827955L, 5551955584500251777L, -887642895021105457L, -8562416218109372637L,
		-4406503972124009047L, -5206805664420340692L, -3305071551881491041L, 2540245099944628261L,
		2598385235736186034L, -604064101717324580L, -6935956246479681964L, -5519213556161418662L,
		-8732024871226502645L, -4790949299002802432L, 7660737757076301951L, -4877893198949419346L,
		471934123486412379L, 5825283425662185189L, -5439047274555886057L, -8485729965659274511L,
		4654873140193228765L, 3509855780506636631L, -676099090210834919L, 7993075904675292443L,
		8262105585179196679L, 6497646546917985172L, 4972252186664545376L, -537114865128556371L,
		6239473470069245828L, -7682604896802532444L, 6524955403743992960L, -1772127518439652771L,
		-2719203075480107236L, -7953442081333666176L, -373781732443782069L, -874630711500963272L,
		-3159189135756581711L, -6019242826912120242L, -5737388390139584492L, -2243900410320529248L,
		-7044918612920176137L, 3425447734835839873L, 5761437943620387705L, 3876579217382094929L,
		-7563922558184701101L, -6966616849451901997L, 7933151747312961311L, 9031642598862684253L,
		5307026869135450004L, 8494866763285865585L, 2839359435892591589L, -1200186998302612123L,
		1813702141716311005L, 7652226301432735266L, 8737788475208234678L, -3011757205013616880L,
		5605267038731866447L, -6070788837573893247L, 6054540164900508918L, 7992449371231865544L,
		2459010964302135960L, -735242048305734513L, -410589690266205758L, -78087309255408500L, 8815519501662878674L,
		-3225482995593872004L, -6194239351345168711L, -6902868726563770871L, -4250143441412603378L,
		8790159889397482465L, 2663006806726134555L, -5545775813959227562L, 2060207642014219892L,
		-4918694524982132449L, 5400626078779293972L, 2453854226966299694L, 5745755862312291111L,
		918742555310364023L, 902435872565649968L, 6192887336619659028L, 5009301481620677316L, -4654806729656396396L,
		-2072121885741833396L, 7402492305896505625L, -3487579260107282018L, 5047888257874408526L,
		-8717971238652462003L, -8336139288096161026L, 1479118144746379891L, 1865775249291370366L,
		-4105782231205439236L, -6018509301891160319L, 7959848463472981150L, 6701901640225947049L,
		-8750594276026739637L, -8597157023982703541L, -6533104423547874665L, -282064736850676141L,
		5945877240532172800L
	};
	
	/**
	 * Packed the same way as the other logo array and unpacked by Picture.createImage; the window
	 * shows it in the right-hand column of the first row, anchored to the top.
	 */
	private static final long[] slogan_gif = {
		5136714057254008577L, 1801657554267275263L, 7378698125341985932L,
		-8308381882781629726L, -2097889296425322119L, -1374463452084046347L, -749398977724962372L,
		-4846726454570460184L, -7013576343934698101L, -5513945588971885386L, -4767626467090866282L,
		151553436338491689L, 8430758745680875472L, -2962032897904381021L, 2176219565846176055L,
		9090582377262775115L, 6597031758897949815L, 3333655630736005681L, 8986290653392657797L,
		-7874611255531024675L, -5061248162421516183L, -7093278551561171837L, -8091115158588581701L,
		5864701904974496457L, -2528793250191904948L, 6816162739659453131L, 8902123223003428861L,
		-619113386874189071L, -795536550880350225L, -2602824743287853072L, -862968814028013577L,
		-576649440622953027L, -3109201817940483668L, -4092283831799928496L, 6814160377944139494L,
		4346411500727430121L, -1928294285044306228L, -3323600142753479210L, -3615299039266380186L,
		-7419926178176534158L, 8907395998485610655L, -580982099359039489L, -1L, -1L, -1L, -1L, -1L, -1L, -1L,
		-13893632L, 130846598103047L, -108085830504643194L, -8680537053616894578L, -8101815670912281194L,
		-7523097084231377506L, -6944372918555728474L, -6365651522798441216L, 1157726455039571382L,
		-5208208790266767849L, -5854466473329375802L, -8208346774744982578L, -3688217391389158628L,
		2098334219206712798L, -2341274633423936989L, -1791053954643333650L, -1502753085932374538L,
		-578438184788614879L, 2892527743268897285L, -8537939749554851472L, -6862774422063137608L,
		-4466292003571471908L, -3985224788269641032L, 8647231820311110216L, -8356339491831866847L,
		6112704593685597468L, 3347010818905621769L, 2096200751117939880L, -3367250621012369068L,
		1193183572637575217L, -1709528305679597384L, -4542510780712432563L, -8351937977891198921L,
		-4111661376113532930L, 2687035036005500170L, 888591285898846757L, 698694124175183032L, 3472568975522431233L,
		-9058831182559222757L, 4817101230534341634L, 4045042833669816466L, -840957821921606744L,
		6028981129707983534L, 3645783230956841487L, 41703616134797648L, -8857988267402732959L,
		-4212511275580694834L, -4865819391333336315L, -7880236635195401476L, -8493151936053961420L,
		5463359909652205083L, 5486536551590362086L, 1617386075588313234L, 2964329682880987466L,
		-4177298314806882219L, 5503685065412206789L, 1538173438991139336L, -8016271495090085590L,
		1173865313579776706L, -2218269508352341985L, 2373678854457290883L, 1250705135664792252L,
		-9205053382436158698L, 751152358658012392L, 7173955996539158531L, -564981235620053438L, 41096533097091404L,
		1038432181659779108L, -7853929853344150452L, -5177855058578447209L, 4410713712227456530L,
		2779382988879007491L, 2017824402047400230L, -7925442059030210566L, 2893445455347786496L,
		5990466064700540528L, 2924615333239595364L, -407435014561189660L, -7235606022074727912L,
		5938160499509224480L, -8549280247791440560L, -9006020114385983583L, -1891294707112423419L,
		916611672780706108L, 8180101143416389786L, -7558719126243767765L, 2860357822605141868L,
		2171558075247814883L, -7476218715363965780L, -476366137544005219L, -4037977738818160952L,
		-4566997507935133823L, 7064248629075570924L, -4834325714532992798L, 6624722003240380818L,
		-7425631339944338878L, 8039769980992268770L, 477565324921548980L, 77452607691124252L, -1745519688747769725L,
		886616421189763820L, -7491455387711016446L, 296088736115725296L, -1720140165170151628L,
		-5499880299534599744L, 2859008341511184L, 8100323480867382203L, -2959396115123267006L, 7840005571320529760L,
		476577641424527552L, -3399049363408650054L, 6571597659668018895L, 4737731230268701501L,
		-806845458868545562L, -5000216430895542936L, -2560481541132148194L, 8973428022664250382L,
		2509631746087328194L, -3094053202983382246L, 7250941714597761712L, -4502941731787636148L,
		5496869884523117058L, 7893607211971716050L, -5435328451219959171L, -6059273325037256151L,
		-2877534023287541334L, 6822314652093720298L, 703862152129371979L, 4449458880400570327L, 508032504385327642L,
		-877349844342825084L, 5246542622882147080L, -6420978501913072398L, 19730686048879876L, -231037381831563070L,
		741581032673012757L, -6695912731859009830L, 2416575374525977446L, -673035421734074136L,
		6119972939485501133L, 8596265711268667431L, 8224990723714978516L, -368112068214175409L,
		-7322695693340501754L, -9185635231887167080L, 3181421000902648415L, -5038727889627058096L,
		7512744831035586236L, 703137000116003114L, 6961698009608164048L, -9220622570107102837L,
		-9137131211492649534L, 5587015504619405325L, -7973417181525212336L, -3198195956575867379L,
		-4441738825438901755L, 4689362451897031649L, 721021991930637197L, 7729482192757573198L,
		2419156333657984967L, -5242155720630967428L, 2641546990399012657L, -1204807304708478384L,
		85336125522501825L, 820464927473713221L, -1785669484218908326L, 8845180016953272594L, 6354299028669237928L,
		-3025701624434512768L, 5506128420164318384L, 4067542508009362427L, 8522508407126459729L,
		-3813967425187486463L, 3067191161595727401L, 5563109319635312743L, -1217035486157426833L,
		424416720039977316L, 1068299122036153288L, -4143049917005751384L, 4687770505116951584L, 375426055230984848L,
		3230453815515317097L, 2054778728867601971L, -6603667355749113395L, -8327580067734540920L,
		-5040815428144186304L, 5383866155734550856L, 6351012574572061730L, 1360260816342896373L,
		-8522104099079532166L, -3181156679330955922L, 7943826281843595587L, -632284054656253935L,
		-1586957762784785531L, 5224925679345274495L, 8716060813693569788L, 4685482628828567037L,
		2460500215231748367L, 5636366364699833538L, 819325589826905419L, 281846870728461570L, -349979188809062146L,
		6096733925853553210L, -4538730301302736148L, 6671847857811027324L, -5396574163384107002L,
		-248260846699210987L, -7994972611380205491L, 3272651625879535758L, -6725650607506777691L,
		-8215048786560134622L, -894288684578411501L, 3656988941954558561L, -5354964664843947704L,
		2969062281563768299L, 2339363123213486848L, -4916472683607794352L, 3257639921320368390L,
		-7984854038670000462L, -3301180903146052894L, 524397236485245919L, -370817175272799399L,
		2897166998248297497L, 749065535762809432L, 2915424112182498812L, 584630517798993805L, -8898176556414445320L,
		-4460588448218363681L, 1043701258391127040L, 4251398048237748224L
	};
	
	//
	// some class constants and variables
	//
	
	static final Color m_white     = Color.white;
	/**
	 * Background of the product-name row and of the strip that holds the close button.
	 */
	static final Color m_orange    = new Color(0x00ffac1e);
	/**
	 * Background of the logo and of the left-hand label column, and the text colour of the
	 * right-hand values.
	 */
	static final Color m_grey      = new Color(0x004c4c4c);
	/**
	 * Background of the read-only manifest text area only.
	 */
	static final Color m_lightgrey = Color.lightGray;
	
	
	//
	// instance variables
	//
	
	static final String HR = "--------------------------------------------------------------------------------------";  
	/**
	 * Sections in the order they were added; the constructor inserts the Java runtime section
	 * before any caller can, so it is always printed first.
	 */
	private Vector m_sections = new Vector();
	/**
	 * The only constructor overwrites this default, so every instance shows the name passed to it.
	 */
	private String m_product_name = "SAP Java Connector";
	/**
	 * Printed centered in the text header and as the second row of the window.
	 */
	private String m_copyright    = "Copyright (c) 2000-2003 Example Corp. All rights reserved.";
	/**
	 * Kept out of m_sections so its entries are printed after all other sections, in their own
	 * block, and are not counted when aligning value columns.
	 */
	private Section m_manifest = null;
	
	
	/**
	 * Constructor
	 */
	public AboutDialog (String product_name)
	{
		// The manifest is read once here; later changes to the archive are not reflected in this
		// instance.
		m_product_name = product_name;		
		m_manifest = getManifest();
		
		//
		// Place the Java section in first position.
		//
		addSection(getJavaVersion());
	}
	
	
	/**
	 * Register a new section within the about dialog
	 */
	public void addSection (Section section)
	{
		// The section must not be null, because every printing method dereferences each element; a
		// section's entries can still be added after registering, since only the reference is
		// stored.
		m_sections.addElement(section);
	}
	
	
	/**
	 * return the directory, zip, or Jar file name, from which the given 
	 * class or interface was loaded from.
	 */
	protected static String getFilePathToClass (Class cls)
	{
		// Stays null when the class was loaded through any protocol other than jar or file, or
		// when any step below fails.
		String filepath = null;
		
		// Catching Throwable also covers a null class loader for bootstrap classes, which makes
		// getClassLoader().getResource throw and the method return null.
		try {
			// Create a resource name with separator '/' instead of '.'
			String rsc = cls.getName().replace('.','/')+".class";
			
			// get the URL of the class file from the class loader of the class
			URL url = cls.getClassLoader().getResource(rsc);
			// The protocol decides how much trailing text must be cut off to reach the archive or
			// directory path.
			String ptc = (url != null ? url.getProtocol() : null);
			
			// Only local directories and jar archives yield a usable path.
			if ("jar".equals(ptc) || "file".equals(ptc) ) {
				
				//
				// construct a path to the source
				//
				
				filepath = url.getFile();
				// For a jar URL, getFile gives
				// file:/opt/x.jar!/com/sap/mw/jco/util/AboutDialog.class, and dropping the
				// resource name plus the two chars !/ leaves file:/opt/x.jar; for a file URL,
				// /opt/classes/com/.../AboutDialog.class loses the resource name plus one slash
				// and becomes /opt/classes.
				filepath = filepath.substring(0, filepath.length() - rsc.length() - ("jar".equals(ptc) ? 2 : 1));
				
				//
				// adjust file path
				//
				if (filepath.startsWith("jar:")) 
					filepath = filepath.substring(4);
				// Jar URLs still carry the file: prefix of the inner URL after the cut, which is
				// removed here to leave a plain file-system path.
				if (filepath.startsWith("file:")) 
					filepath = filepath.substring(5);
	
				// remove all ./ or ../ references
				filepath = (new File(filepath)).getCanonicalPath();
			}
		}
		catch (Throwable ex) { }
		
		// Either a canonical path to a directory or archive, or null.
		return filepath;
	}
	
	
	/*
	 * Extract all pairs from the manifest
	 */
	protected Section getManifest()
	{
		// Returned empty, never null, whenever no manifest can be read, so callers only need to
		// test the entry count.
		Section section = new Section("Manifest");
		ZipInputStream is = null;
		
		// When the class came from a directory rather than an archive, opening it as a
		// FileInputStream throws, and the catch below turns that into an empty section.
		try {
			
			// get the file path from the class
			String path = getOwnFilePath();
			// Nothing to open when the class location could not be resolved.
			if (path == null)
				return section;
			
			// locate the MANIFEST.MF entry
			is = new ZipInputStream(new FileInputStream(path));
			ZipEntry entry = null;
			// Scans entries in archive order until the manifest is found; the loop variable is
			// null afterwards if it never was.
			while ((entry = is.getNextEntry()) != null) 
			{
				// The match ignores case, so meta-inf/manifest.mf is accepted too; the stream is
				// left positioned at this entry.
				if (entry.getName().equalsIgnoreCase("META-INF/MANIFEST.MF"))
					break;
				// Skips the rest of a non-matching entry before advancing.
				is.closeEntry();
			}
							
			// The archive has no manifest entry.
			if (entry == null)
				return section;
			
			// parse the manifest file to extract NVPs
			LineNumberReader in = new LineNumberReader(new InputStreamReader(is));
			// The zip stream ends at the end of the current entry, so reading stops after the
			// manifest and does not run into later entries.
			String line = null;
			while ((line = in.readLine()) != null) 
			{
				// Only the first colon splits the line, so a value may itself contain colons.
				int index_of_separator = line.indexOf(":");
				
				// ignore lines that start with a ':' char
				if (index_of_separator > 0) {
					// Example: Main-Class: com.x.Y yields name Main-Class and value com.x.Y, both
					// trimmed; lines with no colon, including the blank lines between manifest
					// sections, are dropped.
					String name = line.substring(0, index_of_separator).trim();
					String value;
					
					// Text after the colon is trimmed, so a line ending in a colon yields an empty
					// value.
					if (index_of_separator < line.length())
						value = line.substring(index_of_separator + 1).trim();
					else
						value = "";
					
					// Repeated names, such as the same attribute in several manifest sections, are
					// all kept in reading order.
					section.addEntry(name, value);
				}
			}
		}
		catch (Throwable ex) { }
		finally {
			// Closing the zip stream also closes the file stream it wraps, and this runs on the
			// early returns as well.
			try { if (is != null) is.close(); } catch (Throwable ex) { }
		}
		
		// Holds whatever pairs were parsed before any failure.
		return section;
	}
	

	/*
	 * Return the file path from which the dialog class is loaded from.
	 */
	protected String getOwnFilePath ()
	{
		// getClass() returns the runtime class, so for a subclass this locates the subclass's
		// archive, not the one holding this class.
		return getFilePathToClass(getClass());
	}
	
	
	/*
	 * Report the Java VM and OS version
	 */
	private Section getJavaVersion()
	{
		// Holds three entries, in the fixed order added below.
		Section section = new Section("Java Runtime");
		
		// Built as os.name, os.version, then for and os.arch; a missing property shows as the text
		// null through string concatenation.
		String os_version =
			System.getProperty("os.name") + " " +
			System.getProperty("os.version") + " for " +
			System.getProperty("os.arch");
		
		// Version followed by vendor, separated by one space.
		String java_version =
			System.getProperty("java.version") + " " +
			System.getProperty("java.vendor");
		
		// A reader over an empty byte array is created only to ask which default encoding it would
		// use; getEncoding reports that encoding's name.
		String java_codepage =
			(new InputStreamReader(new ByteArrayInputStream(new byte[0]))).getEncoding();

		// These names determine the text column width together with the names in every other
		// registered section.
		section.addEntry("Operating System", os_version);
		section.addEntry("Java VM"         , java_version);
		section.addEntry("Java Codepage"   , java_codepage);
		
		// Always carries exactly three entries.
		return section;
	}
	

	/**
	 * Show the dialog
	 */
	public void show (String[] argv) 
	{	
		// Only the first argument is checked, without regard to case; an empty array or any other
		// first argument opens the window, and a null array throws.
		if (argv.length > 0 && argv[0].equalsIgnoreCase("-stdout"))
			printToStdout();
		else
			printToWindow();			
	}
	
	
	/**
	 * Center the given text
	 */
	private String center(String str)
	{
		// Free space is split with integer division, so an odd remainder goes to the right: with
		// an inner width of 20 and a 9-char string, leftPad is 5 and 6 spaces follow.
		int leftPad = (HR.length() - 2 - str.length()) / 2;
		// Column just after the text, where right-hand padding starts.
		int textEnd = leftPad + str.length();
		// The two border bars take two columns of the rule's width, so a centered line is as wide
		// as HR.
		int innerWidth = HR.length() - 2;

		// Build the string
		StringBuffer sb = new StringBuffer(HR.length());
		// Opening border bar.
		sb.append('|');
		// Text wider than the inner width gives a negative leftPad, so no spaces are added here
		// and the line becomes wider than HR.
		for (int i = 0; i < leftPad; i++) sb.append(' ');
		// The text itself is never truncated.
		sb.append(str);
		// Pads up to the inner width; with over-long text textEnd already exceeds it and nothing
		// is added.
		for (int i = textEnd; i < innerWidth; i++) sb.append(' ');
		// Closing border bar.
		sb.append('|');
		// One bordered line, with no line terminator.
		return sb.toString();
	}
	
	
	/**
	 * Writes the same layout as printTo, but to System.out; printToWindow also calls it as its
	 * fallback.
	 */
	private void printToStdout()
	{
		// Header block: rule, three centered lines, rule.
		System.out.println(HR);
		System.out.println(center(m_product_name));
		System.out.println(center(m_copyright));
		System.out.println(center("Version Information"));
		System.out.println(HR);
		
		//
		// Find out the longest field name.
		//
		int maxlen = 0;
		// Widths are gathered over all sections before anything is printed, so values line up in
		// one column across sections.
		for (Enumeration e = m_sections.elements(); e.hasMoreElements();) {
			Section section = (Section) e.nextElement();
			// Empty sections add nothing to the width.
			for (int i = 0; i < section.getNumEntries(); i++) 
				maxlen = Math.max(maxlen, section.getEntryName(i).length());
		}
		// add 4 additional chars for padding
		maxlen += 4;
		
		//
		// dump the sections
		//
		for (Enumeration e = m_sections.elements(); e.hasMoreElements();) {
			// Sections print in registration order.
			Section section = (Section) e.nextElement();

			// print the section entry
			System.out.println(section.getTitle() + ":");
			
			// print the name/value pairs
			for (int i = 0; i < section.getNumEntries(); i++) {
				String name = section.getEntryName(i);
				
				// With Operating System as the longest name (16 chars), maxlen is 20 and Java VM
				// (7 chars) gets 13 spaces, so every value starts after maxlen + 2 = 22 chars.
				int padding = maxlen - name.length();
				// One leading space, then the name and a colon.
				System.out.print(" " + name + ":");
				for (int j = 0; j < padding; j++)
					System.out.print(" ");
				// The value follows the padding directly and ends the line.
				System.out.println(section.getEntryValue(i));
			}
		}
		
		// Closes the versions block, even when no sections were registered.
		System.out.println(HR);	
		
		//
		// Dump the manifest
		//
		if (m_manifest != null && m_manifest.getNumEntries() != 0) {
		
			// Printed only when the manifest has entries, with its own centered heading.
			System.out.println(center(m_manifest.getTitle()));
			System.out.println(HR);
			
			// Manifest lines use a single space after the colon and are not aligned.
			for (int i = 0; i < m_manifest.getNumEntries(); i++)
				System.out.println(m_manifest.getEntryName(i) + ": " + m_manifest.getEntryValue(i));
			
			System.out.println(HR);	
		}
	}
	
	
	/**
	 * Print the about information to the given writer.
	 */
	public void printTo(PrintWriter pw)
	{
		// The output matches printToStdout line for line; the writer is neither flushed nor
		// closed, so the caller owns it.
		pw.println(HR);
		pw.println(center(m_product_name));
		pw.println(center(m_copyright));
		pw.println(center("Version Information"));
		pw.println(HR);
		
		//
		// Find out the longest field name.
		//
		int maxlen = 0;
		// Scans all sections first so values align in one column; the manifest is excluded.
		for (Enumeration e = m_sections.elements(); e.hasMoreElements();) {
			// Each element must be a Section, or the cast fails.
			Section section = (Section) e.nextElement();
			for (int i = 0; i < section.getNumEntries(); i++) 
				maxlen = Math.max(maxlen, section.getEntryName(i).length());
		}
		// add 4 additional chars for padding
		maxlen += 4;
		
		//
		// dump the sections
		//
		for (Enumeration e = m_sections.elements(); e.hasMoreElements();) {
			// Registration order is kept.
			Section section = (Section) e.nextElement();

			// print the section entry
			pw.println(section.getTitle() + ":");
			
			// print the name/value pairs
			for (int i = 0; i < section.getNumEntries(); i++) {
				// Names are never null, because NamedValuePair replaces null with an empty string.
				String name = section.getEntryName(i);
				
				// Spaces after the colon bring every value to the same column, maxlen + 2 chars
				// from the line start.
				int padding = maxlen - name.length();
				// One leading space indents entries under the section title.
				pw.print(" " + name + ":");
				for (int j = 0; j < padding; j++)
					pw.print(" ");
				// Ends the entry line.
				pw.println(section.getEntryValue(i));
			}
		}
		
		// Rule closing the versions block.
		pw.println(HR);	
		
		//
		// Dump the manifest
		//
		if (m_manifest != null && m_manifest.getNumEntries() != 0) {
		
			// Only a manifest with entries gets this extra block.
			pw.println(center(m_manifest.getTitle()));
			pw.println(HR);
			
			// One unpadded name: value line per manifest entry, in reading order.
			for (int i = 0; i < m_manifest.getNumEntries(); i++)
				pw.println(m_manifest.getEntryName(i) + ": " + m_manifest.getEntryValue(i));
			
			pw.println(HR);	
		}
	}
	

	/**
 	 * Helper: Show the dialog box.
	 */
	private void printToWindow () 
	{
		// Any Throwable while building or showing the window, such as when no display is
		// available, makes the method fall back to the text dump.
		try {
							
			// Title, header and body fonts, applied per label below.
			Font title_font       = new Font("Helvetica", Font.BOLD, 16);
			Font header_font      = new Font("Helvetica", Font.BOLD, 14);
			Font normal_font      = new Font("Helvetica", Font.PLAIN, 12);
			
			// The frame title is the product name.
			Frame frame = new Frame(m_product_name);
			
			// Closing the window ends the whole JVM, not just the window.
			class WindowHandler extends WindowAdapter {
				public void windowClosing(WindowEvent evt) {
					System.exit(0);
				}
			}
			// The listener stays registered for the frame's lifetime.
			WindowHandler listener = new WindowHandler();
			// Lets the window-close control stop the process.
			frame.addWindowListener(listener);
			// The frame background shows wherever labels do not cover it.
			frame.setBackground(m_white);
			// Default font for components that do not set their own.
			frame.setFont(title_font);
			
			GridBagConstraints c0 = new GridBagConstraints();
			c0.fill       = GridBagConstraints.BOTH;
			c0.weightx    = 0;
			c0.gridwidth  = GridBagConstraints.REMAINDER;
			c0.gridheight = 1;
			c0.insets     = new Insets(0, 0, 0, 0);
			
			// Left-column constraints: the width is not REMAINDER, so the row stays open for the
			// c2 component that follows.
			GridBagConstraints c1 = new GridBagConstraints();
			c1.fill       = GridBagConstraints.BOTH;
			c1.weightx    = 1;
			c1.anchor     = GridBagConstraints.WEST;
			// Spans several grid cells, so the left column holds its position within the shared
			// grid.
			c1.gridwidth  = 17;
			c1.gridheight = 1;  
			c1.insets     = new Insets(0, 0, 0, 0);
			
			// Right-column constraints: REMAINDER ends the row, so each c1 and c2 pair forms one
			// visual row.
			GridBagConstraints c2 = new GridBagConstraints();
			c2.fill       = GridBagConstraints.BOTH;
			c2.weightx    = 1;
			// Every component placed with c2 ends its row.
			c2.gridwidth  = GridBagConstraints.REMAINDER;
			c2.anchor     = GridBagConstraints.WEST;
			c2.gridheight = 1;  
			c2.insets     = new Insets(0, 0, 0, 0);
			
			// One layout is shared by all rows of the main panel; constraints are assigned per
			// component after each add.
			GridBagLayout layout = new GridBagLayout();
			Panel panel = null; 
			
			// The frame's default border layout places this panel in the center region and the
			// button panel in the south.
			frame.add(panel = new Panel(layout), "Center");
			
			// Add logo picture
			Picture picture = 
			  new Picture(father_son_gif, Picture.CENTER);
			// The logo goes in the left column of the first row.
			panel.add(picture);
			// Picture.paint fills its whole area with this background before drawing, so the
			// colour shows around the image.
			picture.setBackground(m_grey);
			layout.setConstraints(picture, c1);
			
			// Add slogan
			c2.anchor = GridBagConstraints.NORTH;
			// The slogan is placed with c2 while its anchor is NORTH, which pins it to the top of
			// its cell.
			picture = new Picture(slogan_gif, Picture.CENTER);
			panel.add(picture);
			layout.setConstraints(picture, c2);
			// GridBagLayout.setConstraints stores a copy, so restoring the anchor here does not
			// affect the slogan already placed.
			c2.anchor = GridBagConstraints.WEST;
			
			// Reused for every label below; each add replaces the reference.
			Label label = null;
			
			// Product Name
			panel.add(label = new Label("   ", Label.CENTER));
			// The blank left cell pairs with the product name so the coloured band spans both
			// columns.
			label.setFont(header_font);
			label.setBackground(m_orange);
			layout.setConstraints(label, c1);
			
			// Product-name row, right column.
			panel.add(label = new Label(m_product_name, Label.CENTER));
			label.setFont(title_font);
			label.setForeground(m_grey);
			label.setBackground(m_orange);
			layout.setConstraints(label, c2);
			
			// Copyright
			panel.add(label = new Label("   ", Label.LEFT));
			label.setBackground(m_grey);
			layout.setConstraints(label, c1);
			
			panel.add(label = new Label(m_copyright, Label.CENTER));
			label.setFont(normal_font);
			label.setForeground(m_grey);
			layout.setConstraints(label, c2);
			
			//
			// add version information
			//
			for (Enumeration e = m_sections.elements(); e.hasMoreElements();) {
				// One header row plus one row per entry for each section, in registration order.
				Section section = (Section) e.nextElement();

				// The section title fills the left column, with a blank white cell to its right.
				panel.add(label = new Label(" " + section.getTitle(), Label.LEFT));
				label.setFont(header_font);
				label.setBackground(m_grey);
				label.setForeground(m_white);
				layout.setConstraints(label, c1);
				
				// A blank label is required to end the row, because only c2 carries REMAINDER.
				panel.add(label = new Label(" ", Label.LEFT));
				layout.setConstraints(label, c2);
				label.setBackground(m_white);
				label.setForeground(m_grey);
				
				// Each entry takes one row: name on grey in the left column, value on white in the
				// right.
				for (int i = 0; i < section.getNumEntries(); i++) {
					
					String name = section.getEntryName(i);
					String value = section.getEntryValue(i);
					// Indentation and a trailing colon mark names under a section header.
					panel.add(label = new Label("   " + name + ":", Label.LEFT));
					label.setFont(normal_font);
					label.setBackground(m_grey);
					label.setForeground(m_white);
					layout.setConstraints(label, c1);
								
					// Values are shown as given, without truncation.
					panel.add(label = new Label(value, Label.LEFT));
					label.setFont(normal_font);
					label.setBackground(m_white);
					label.setForeground(m_grey);
					layout.setConstraints(label, c2);
				}
			}
			
			//
			// add manifest
			//
			if (m_manifest != null && m_manifest.getNumEntries() > 0) {
				
				// One name: value line per entry, each ending in a newline, for the text area.
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < m_manifest.getNumEntries(); i++) {
					sb.append(m_manifest.getEntryName(i));
					sb.append(": ");
					sb.append(m_manifest.getEntryValue(i));
					sb.append('\n');
				}
				
				// Manifest header row, styled like the other section titles.
				panel.add(label = new Label(" " + m_manifest.getTitle(), Label.LEFT));
				label.setFont(header_font);
				label.setBackground(m_grey);
				label.setForeground(m_white);
				layout.setConstraints(label, c1);
				
				// Ends the header row.
				panel.add(label = new Label(" ", Label.LEFT));
				label.setBackground(m_white);
				label.setForeground(m_grey);
				layout.setConstraints(label, c2);
					
				// A grey spacer keeps the left column coloured beside the text area.
				panel.add(label = new Label("   ", Label.LEFT));
				label.setFont(header_font);
				label.setBackground(m_grey);
				label.setForeground(m_white);
				layout.setConstraints(label, c1);
				
				// Shows all manifest lines in one scrollable area instead of one label per entry.
				TextArea text = new TextArea(sb.toString());
				panel.add(text);
				layout.setConstraints(text, c2);
				text.setFont(normal_font);
				text.setBackground(m_lightgrey);
				text.setForeground(m_grey);
				// Read-only, so the text can be selected but not changed.
				text.setEditable(false);
			}
			
			// Add close button
			panel = new Panel(new FlowLayout());
			// A separate flow-layout panel in the south region holds only the close button.
			panel.setBackground(m_orange);
			frame.add(panel, "South");
			// Spaces pad the button caption.
			Button button = new Button(" Close ");
			button.setBackground(m_grey);
			button.setForeground(m_white);
			panel.add(button);
									
			// The close button also exits the JVM.
			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent evt) { 
					System.exit(0);
				}
			};
			// Nothing else is registered on the button.
			button.addActionListener(al);
			
			// display the window			
			frame.setResizable(false);
			// pack computes the layout; setSize then applies the preferred size, since the frame
			// cannot be resized.
			frame.pack();
			frame.setSize(frame.getPreferredSize());
			// Returns after showing the frame; the process ends only through the button or
			// window-close listeners.
			frame.show();
		}
		catch(Throwable ex) {
			
			// Show output on stdout
			printToStdout();
		}
	}
	
	
	/**
 	 * The <code>Section</code> class registers sections with the
 	 * about the dialog box. 
	 */
	public static class Section
	{
		/**
		 * May be null; getTitle substitutes an empty string.
		 */
		String m_title;
		/**
		 * NamedValuePair objects in insertion order; duplicates are kept.
		 */
		Vector m_entries = new Vector();


		/**
		 * The title is stored as given, including null.
		 */
		public Section (String title) 
		{
			m_title = title;
		}
		
		
		/**
		 * Null name or value is stored as an empty string by NamedValuePair.
		 */
		public void addEntry (String name, String value) 
		{
			m_entries.addElement(new NamedValuePair(name, value));
		}
		
		
		public String getTitle () 
		{
			// Callers always get a non-null title.
			return m_title != null ? m_title : "";
		}
		
		
		/**
		 * Zero for a new section; printers then output only its title.
		 */
		public int getNumEntries () 
		{
			return m_entries.size();
		}
		
		
		/**
		 * The index must be in 0 to getNumEntries()-1, or Vector.elementAt throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public String getEntryName (int index) 
		{
			return ((NamedValuePair) m_entries.elementAt(index)).getName();
		}
		
		
		/**
		 * Same index range as getEntryName; the value is never null.
		 */
		public String getEntryValue (int index)
		{
			return ((NamedValuePair) m_entries.elementAt(index)).getValue();
		}
	}
	
	
 	/**
 	 * The <code>NamedValuePair</code> class registers name value pairs
 	 * in a section with the about the dialog box. 
	 */
	protected static class NamedValuePair {
		
		/**
		 * Never null once constructed.
		 */
		String m_name;
		/**
		 * Never null once constructed.
		 */
		String m_value;
		
		public NamedValuePair (String name, String value) 
		{
			// Replacing null with an empty string keeps name.length() in the width computations
			// from throwing and avoids printing the word null.
			m_name  = name != null ? name : "";
			// Values get the same null-to-empty treatment.
			m_value = value != null ? value : "";
		}
		
		/**
		 * Non-null, possibly empty.
		 */
		public String getName () 
		{
			return m_name;
		}
		
		/**
		 * Non-null, possibly empty.
		 */
		public String getValue () 
		{
			return m_value;
		}
	}
	
	
	/**
	 * A small utility class to print images
	 */
	private static class Picture extends Component 
	{
		/**
		 * Horizontal placement of the image within the component; only CENTER and RIGHT shift it.
		 */
		public final static byte LEFT   = 0;
		public final static byte CENTER = 1;
		public final static byte RIGHT  = 2;
		
		/**
		 * Fully loaded before the constructor returns, so its width and height are known.
		 */
		Image m_image;
		/**
		 * Compared against the constants in paint; any other value behaves like LEFT.
		 */
		byte  m_alignment;
		
		/**
		 * Unpacks the long array into bytes and blocks until the toolkit has decoded the image.
		 */
		private Image createImage (Component c, long[] data) 
		{
			// With no data there is no image, and the constructor then throws when it reads the
			// size.
			if (data == null) 
				return null;
			
			// extract data	
			byte[] gif = new byte[data.length * 8];
			// Each long holds eight bytes, most significant first: i=0 takes bits 56-63 of
			// data[0], i=7 the low byte of data[0], and i=8 the top byte of data[1].
			for (int i = 0; i < gif.length; i++)
				gif[i] = (byte) ((data[i/8] >> ((7-i%8)*8)) & 0xff);
		
			// return as image object
			MediaTracker tracker = new MediaTracker(c);
			Image image = Toolkit.getDefaultToolkit().createImage(gif);
			tracker.addImage(image, 0);
			try {
				// Blocks the calling thread until the image has loaded or failed.
				tracker.waitForAll();
			}
			catch (InterruptedException ex) {
				// When interrupted, null is returned, the constructor throws on it, and
				// printToWindow falls back to text.
				return null;
			}
			
			// Detaches the image once loaded, since the tracker is not used again.
			tracker.removeImage(image, 0);
			
			// A loaded image, so getWidth and getHeight return real sizes.
			return image;
		}
		
		
		public Picture (long[] data, byte alignment)
		{
			// The component itself serves as the tracker's component, which is why createImage
			// receives this.
			m_image     = createImage(this, data);
			m_alignment = alignment;
			// The component starts at the image's natural size.
			setSize(m_image.getWidth(null), m_image.getHeight(null));
		}
		

		/**
		 * Layout never shrinks the component below the image.
		 */
		public Dimension getMinimumSize()
		{
			return new Dimension(m_image.getWidth(null), m_image.getHeight(null));
		}

		
		/**
		 * Reports exactly the image size, so GridBagLayout only grows it through fill and weight.
		 */
		public Dimension getPreferredSize() 
		{
			return getMinimumSize();
		}
		
		
		/**
		 * The whole area is painted on each call, so the background never shows stale content.
		 */
		public void paint (Graphics g) 
		{
			// erase entire area
			g.setColor(getBackground()); 
			// Clears with the component background, which covers space the layout added beyond the
			// image.
			g.fillRect(0, 0, getSize().width, getSize().height);			
			
			// draw image
			int x = 0, y = 0;
			// The image always sits at the top, since y stays 0; centering in a 300-pixel-wide
			// component with a 200-pixel image gives x = 50.
			if (m_alignment == CENTER) {
				x = (getSize().width - m_image.getWidth(null)) / 2;
			}
			else if (m_alignment == RIGHT) {
				// Right alignment puts the image's right edge on the component's right edge; a
				// narrower component gives a negative x and crops the left side.
				x = getSize().width - m_image.getWidth(null);
			}
			// The component acts as image observer, so it is repainted if image data arrives
			// later.
			g.drawImage(m_image, x, y, this);
		}
	}
}
