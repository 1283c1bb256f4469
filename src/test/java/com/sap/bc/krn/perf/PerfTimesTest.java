package com.sap.bc.krn.perf;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * PerfTimes' main without its native library: the MAC address from a command's output and from the MAC_ADDRESS file.
 */
public class PerfTimesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... args) throws Exception {
		String[] command = new String[4 + args.length];
		command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = PerfTimes.class.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		Process p = new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}

	@Test
	public void macAddressFromCommandAndFromFile() throws Exception {
		// on Linux the address is the one listed before the line with this host's IP address
		File ifconfig = folder.newFile("ifconfig.txt");
		Files.write(ifconfig.toPath(), ("eth0      Link encap:Ethernet  HWaddr 00:1a:2b:3c:4d:5e\n"
				+ "          inet addr:" + InetAddress.getLocalHost().getHostAddress() + "  Mask:255.0.0.0\n"
				+ "eth1      Link encap:Ethernet  HWaddr 00:1a:2b:3c:4d:5f\n").getBytes(StandardCharsets.UTF_8));
		String out = run("-nonative", "-mac", "-macsys", "Linux", "-maccmd", "cat " + ifconfig);
		assertTrue(out, out.startsWith("PerfTimes Version: 3\n"));
		assertTrue(out, out.contains("Network info, native lib not loaded\n"));
		assertTrue(out, out.contains("  MAC Address.....: 001A2B3C4D5E\n"));

		// on a system it has no command for, the line of the MAC_ADDRESS file naming this host
		Files.write(new File(folder.getRoot(), "MAC_ADDRESS").toPath(), ("= 0a:0b:0c:0d:0e:0e\n"
				+ InetAddress.getLocalHost().getHostName() + " 0a:0b:0c:0d:0e:0f\n").getBytes(StandardCharsets.UTF_8));
		out = run("-nonative", "-mac", "-macsys", "Plan9");
		assertTrue(out, out.contains("** successful, got mac address from"));
		assertTrue(out, out.contains("  MAC Address.....: 0A0B0C0D0E0F\n"));
	}

	@Test
	public void macAddressFromZosOutputWithShortLine() throws Exception {
		File onetstat = folder.newFile("onetstat.txt");
		Files.write(onetstat.toPath(), ("MVS TCP/IP NETSTAT CS V1R13       TCPIP Name: TCPIP           14:52:10\n"
				+ "   \n"
				+ "Link:   OSAQDIOL                ETHERNET: 00096B1A2B3C\n").getBytes(StandardCharsets.UTF_8));
		String out = run("-nonative", "-mac", "-macsys", "z/OS", "-maccmd", "cat " + onetstat);
		assertTrue(out, out.contains("  MAC Address.....: 00096B1A2B3C\n"));
	}
}
