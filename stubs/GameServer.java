// Stand-in for the game's server, which is not part of this project: it accepts one client,
// sends each line read from standard input as a frame, and prints each frame the client sends.
// A line: the type, then fields separated by " | ", each "kind value" with kind one of byte,
// short, int, long, bool, utf, bytes (hex; written as an int length, then the bytes). '#' starts
// a comment. Run: java stubs/GameServer.java [port]   (default 7000)
import java.io.*;
import java.net.ServerSocket;
import java.net.Socket;

public class GameServer {
    public static void main(String[] args) throws Exception {
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 7000);
        System.out.println("waiting on port " + server.getLocalPort());
        Socket client = server.accept();
        System.out.println("client connected");
        DataInputStream in = new DataInputStream(client.getInputStream());
        new Thread(() -> {
            try {
                while (true) {
                    int type = in.readUnsignedByte();
                    byte[] payload = new byte[in.readInt()];
                    in.readFully(payload);
                    StringBuilder hex = new StringBuilder();
                    for (byte b : payload) hex.append(String.format(" %02x", b));
                    System.out.println("received type " + type + ":" + hex);
                }
            } catch (IOException e) {
                System.out.println("client gone");
                System.exit(0);
            }
        }).start();
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        BufferedReader lines = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = lines.readLine()) != null; ) {
            int hash = line.indexOf('#');
            line = (hash < 0 ? line : line.substring(0, hash)).trim();
            if (line.isEmpty()) continue;
            try {
                String[] fields = line.split(" \\| ");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream payload = new DataOutputStream(bytes);
                for (int i = 1; i < fields.length; i++) write(payload, fields[i]);
                out.writeByte(Integer.parseInt(fields[0].trim()));
                out.writeInt(bytes.size());
                bytes.writeTo(out);
                out.flush();
                System.out.println("sent type " + fields[0].trim() + ", " + bytes.size() + " bytes");
            } catch (RuntimeException e) {
                System.out.println("bad line: " + e.getMessage());
            }
        }
    }

    private static void write(DataOutputStream out, String field) throws IOException {
        int space = field.indexOf(' ');
        String kind = field.substring(0, space), value = field.substring(space + 1);
        switch (kind) {
            case "byte": out.writeByte(Integer.parseInt(value.trim())); break;
            case "short": out.writeShort(Integer.parseInt(value.trim())); break;
            case "int": out.writeInt(Integer.parseInt(value.trim())); break;
            case "long": out.writeLong(Long.parseLong(value.trim())); break;
            case "bool": out.writeBoolean(Boolean.parseBoolean(value.trim())); break;
            case "utf": out.writeUTF(value); break;
            case "bytes":
                String hex = value.replace(" ", "");
                out.writeInt(hex.length() / 2);
                for (int i = 0; i < hex.length(); i += 2) out.writeByte(Integer.parseInt(hex.substring(i, i + 2), 16));
                break;
            default: throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
