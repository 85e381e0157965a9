/*
 * Singleton wrapper around one RMS record store that keeps the save in four records: player
 * status, owned items, item log and spaceship pieces. Each record begins with a UTF tag, and
 * loadGame chooses a decoder from that tag, so the order in which records are enumerated does not
 * matter. The save methods overwrite fixed record IDs 1 to 4, which the constructor creates in
 * that order when the store is empty. Checked exceptions from loading and saving are rethrown
 * without being declared.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveManager {

    private RecordStore recordStore;
    /**
     * True only when the constructor found the store empty and created the initial records;
     * nothing in this class resets it.
     */
    private boolean firstRun;
    
    private static SaveManager instance = null;
    
    
    
    public static SaveManager getInstance() {
        if (instance == null) {
            instance = new SaveManager();
        }
        
        return instance;
    }
    
    private SaveManager() {
        try {
            // The true argument creates the store when it does not exist yet.
            recordStore = RecordStore.openRecordStore("SilvesterMob", true);
            
            // An empty store means nothing has been saved. Four placeholder records are added so
            // that setRecord later has IDs 1 to 4 to overwrite, since setRecord rejects an ID that
            // does not exist.
            if (recordStore.getNumRecords() == 0) {
                firstRun = true;

                // Status do jogador:
                ByteArrayOutputStream playerOutputStream = new ByteArrayOutputStream();
                DataOutputStream playerDataStream = new DataOutputStream(playerOutputStream);

                // Itens do jogador:
                ByteArrayOutputStream itemsOutputStream = new ByteArrayOutputStream();
                DataOutputStream itemsDataStream = new DataOutputStream(itemsOutputStream);

                // Itens adquiridos do jogador (log):
                ByteArrayOutputStream itemsLogOutputStream = new ByteArrayOutputStream();
                DataOutputStream itemsLogDataStream = new DataOutputStream(itemsLogOutputStream);

                // Peças da nave do jogador:
                ByteArrayOutputStream spaceshipPiecesOutputStream = new ByteArrayOutputStream();
                DataOutputStream spaceshipPiecesDataStream = new DataOutputStream(spaceshipPiecesOutputStream);

                // These placeholder tags match none of the tags loadGame checks, so loading before
                // the first save reads each tag and decodes nothing.
                playerDataStream.writeUTF("1");
                itemsDataStream.writeUTF("2");
                itemsLogDataStream.writeUTF("3");
                spaceshipPiecesDataStream.writeUTF("4");

                // Adiciona o primeiro registro (player status), este NÃO PODE ser deletado:
                recordStore.addRecord(playerOutputStream.toByteArray(), 0, playerOutputStream.toByteArray().length);

                // Added right after the status record, so in a new store it gets ID 2, the log
                // gets 3 and the pieces 4. These are the IDs the save methods write.
                recordStore.addRecord(itemsOutputStream.toByteArray(), 0, itemsOutputStream.toByteArray().length);

                recordStore.addRecord(itemsLogOutputStream.toByteArray(), 0, itemsLogOutputStream.toByteArray().length);

                recordStore.addRecord(spaceshipPiecesOutputStream.toByteArray(), 0, spaceshipPiecesOutputStream.toByteArray().length);

                playerDataStream.close();
                playerOutputStream.close();
                itemsDataStream.close();
                itemsOutputStream.close();
                itemsLogDataStream.close();
                itemsLogOutputStream.close();
                spaceshipPiecesDataStream.close();
                spaceshipPiecesOutputStream.close();
            }

        } catch (Exception recordStoreException) {
            recordStoreException.printStackTrace();
        }
    }



    // MÉTODOS PARA CARREGAR DADOS
    
    // Responsável por listar os registros e carregar cada tipo de dado
    public void loadGame() {
        try {
            // With a null filter and comparator, every record is returned in no defined order.
            // false means the enumeration does not track later changes to the store.
            RecordEnumeration recordEnum = recordStore.enumerateRecords(null, null, false);
            byte[] buffer;
            ByteArrayInputStream inputStream;
            DataInputStream dataStream;
            String recordString;
            PlayerStats ps;

            while (recordEnum.hasNextElement()) {
                buffer = recordEnum.nextRecord();

                inputStream = new ByteArrayInputStream(buffer);
                dataStream = new DataInputStream(inputStream);
                // Every record starts with its tag, read first to pick how the rest is decoded. A
                // record with an unrecognised tag is closed after its tag is read.
                recordString = dataStream.readUTF();

                // A PlayerStatus record is read field by field in the order savePlayerStatus
                // writes it: six ints, two labels, two skill levels, then current and max skill
                // points. Changing one side without the other shifts every later field.
                if (recordString.equals("PlayerStatus")) {
                    // Atributos do jogador:
                    ps = PlayerStats.getInstance();

                    /*
                        (1) health;
                        (2) maxHealth;
                        (3) points;
                        (4) gold;
                        (5) energy;
                        (6) speed;
                        (7) weapon;
                        (8) armor;
                        (9) fishing skill;
                        (10) strength skill;
                        (11) skill points (current);
                        (12) skill points (max);
                    */

                    // Status:
                    ps.setHealth(dataStream.readInt());
                    ps.setMaxHealth(dataStream.readInt());
                    ps.setPoints(dataStream.readInt());
                    ps.setGold(dataStream.readInt());
                    ps.setEnergy(dataStream.readInt());
                    ps.setSpeed(dataStream.readInt());
                    // Weapon and armor are stored as labels and turned back into items by
                    // Item.fromLabel; the save side writes an empty label when none is set.
                    ps.selectItem(Item.fromLabel(dataStream.readUTF()));
                    ps.setArmor(Item.fromLabel(dataStream.readUTF()));
                    // Habilidades:
                    Skill.FISHING.setLevel(dataStream.readInt());
                    Skill.STRENGTH.setLevel(dataStream.readInt());
                    // Pontos de habilidade:
                    ps.getSkillPoints().setCurrent(dataStream.readInt());
                    ps.getSkillPoints().setMax(dataStream.readInt());

                } else if (recordString.equals("PlayerItems")) {
                    // The count written by savePlayerItems sizes the Vector and bounds the loop,
                    // so a count of 0 gives an empty Vector passed to setItems.
                    final int qtd = dataStream.readInt();
                    Vector items = new Vector(qtd);
                    
                        for (int i = 0; i < qtd; ++i) {
                            String item = dataStream.readUTF();
                            System.out.println("item: " + item);
                            items.addElement(Item.fromLabel(item));
                        }
                    
                    // Adiciona o vector dos itens no objeto PlayerStats:
                    PlayerStats.getInstance().setItems(items);
                    
                } else if (recordString.equals("PlayerItemsLog")) {
                    // Same count-then-labels decoding as the items record; the result goes to
                    // setItemLog.
                    final int qtd = dataStream.readInt();
                    Vector itemLog = new Vector(qtd);
                    
                        for (int i = 0; i < qtd; ++i) {
                            String item = dataStream.readUTF();
                            System.out.println("item (log): " + item);
                            itemLog.addElement(Item.fromLabel(item));
                        }
                    
                    // Adiciona o vector dos itens no objeto PlayerStats:
                    PlayerStats.getInstance().setItemLog(itemLog);
                    
                } else if (recordString.equals("PlayerSpaceshipPieces")) {
                    // Same decoding again for the spaceship pieces; the result goes to
                    // setSpaceshipPieces.
                    final int qtd = dataStream.readInt();
                    Vector items = new Vector(qtd);
                    
                        for (int i = 0; i < qtd; ++i) {
                            String item = dataStream.readUTF();
                            System.out.println("spaceship piece: " + item);
                            items.addElement(Item.fromLabel(item));
                        }
                    
                    // Adiciona o vector das peças no objeto PlayerStats:
                    PlayerStats.getInstance().setSpaceshipPieces(items);
                    
                }

                // A new stream pair is built for each record buffer and closed after decoding it.
                dataStream.close();
                inputStream.close();

            }

        } catch (Throwable t) {
            // rethrow throws t itself, so a checked IOException or RecordStoreException leaves
            // this method without a throws clause. The throw keyword only satisfies the compiler's
            // flow check.
            throw rethrow(t);
        }
    }
    
    
    
    // Métodos para salvar dados específicos do jogador:
    public void savePlayerStatus() {
        try {
            // Preparação:
            ByteArrayOutputStream statusOutputStream = new ByteArrayOutputStream();
            DataOutputStream statusDataStream = new DataOutputStream(statusOutputStream);

            // Identificador do tipo de registro:
            statusDataStream.writeUTF("PlayerStatus");

            // Armazena os dados desejados:
            PlayerStats ps = PlayerStats.getInstance();

            // Informações do jogador:
            System.out.println("#savePlayerStatus() 1/5");
            // Status layout: UTF tag, then health, max health, points, gold, energy and speed as
            // 4-byte big-endian ints.
            statusDataStream.writeInt(ps.getHealth());
            statusDataStream.writeInt(ps.getMaxHealth());
            statusDataStream.writeInt(ps.getPoints());
            statusDataStream.writeInt(ps.getGold());
            statusDataStream.writeInt(ps.getEnergy());
            statusDataStream.writeInt(ps.getSpeed());
            // A missing weapon or armor is written as an empty string because writeUTF does not
            // accept null.
            statusDataStream.writeUTF((ps.getSelectedItem() == null) ? "" : ps.getSelectedItem().toString());
            statusDataStream.writeUTF((ps.getArmor() == null) ? "" : ps.getArmor().toString());

            // Habilidades:
            System.out.println("#savePlayerStatus() 2/5");
            statusDataStream.writeInt(Skill.FISHING.getLevel());
            statusDataStream.writeInt(Skill.STRENGTH.getLevel());

            System.out.println("#savePlayerStatus() 3/5");
            statusDataStream.writeInt(ps.getSkillPoints().getCurrent());
            statusDataStream.writeInt(ps.getSkillPoints().getMax());

            // Salva o primeiro registro:
            byte[] statusBuffer = statusOutputStream.toByteArray();
            System.out.println("#savePlayerStatus() 4/5");
            // Overwrites record 1 in place; that ID must already exist in the store, as the
            // constructor's first-run setup creates it.
            recordStore.setRecord(1, statusBuffer, 0, statusBuffer.length);

            statusDataStream.close();
            statusOutputStream.close();

            // Records 2 to 4 are rewritten next, so one call refreshes the whole save. An
            // exception in any step skips the later ones, which keep their older contents.
            System.out.println("#savePlayerStatus() 5/5");

            // Prepara os itens do jogador, os itens do log e as peças da nave:
            savePlayerItems();
            savePlayerItemsLog();
            savePlayerSpaceshipPieces();

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    /**
     * Writes record 2: the tag, the item count as an int, then each item's toString label, which
     * loadGame turns back into an item with Item.fromLabel. Two items give the tag, the int 2 and
     * two UTF labels.
     */
    private static void savePlayerItems() throws IOException, RecordStoreException {
        // Preparação:
        ByteArrayOutputStream itemOutputStream = new ByteArrayOutputStream();
        DataOutputStream itemDataStream = new DataOutputStream(itemOutputStream);

        // Identificador do tipo de registro:
        itemDataStream.writeUTF("PlayerItems");

        // Armazena os itens desejados:
        Vector items = PlayerStats.getInstance().getItems();
        System.out.println("#savePlayerItems() 1/2");
        
        // Quantidade de itens seguida dos nomes:
        itemDataStream.writeInt(items.size()); // quantidade de itens

        for (int i = 0; i < items.size(); ++i) {
            String name = items.elementAt(i).toString();
            System.out.println("Armazenando item: " + name);
            itemDataStream.writeUTF(name);
        }

        // Reaches the store through getInstance because this method is static. size() equals the
        // byte count written, since DataOutputStream writes straight into the byte stream.
        getInstance().recordStore.setRecord(2, itemOutputStream.toByteArray(), 0, itemOutputStream.size());
        System.out.println("#savePlayerItems() 2/2");
    }
 
    /**
     * Same layout as the items record under the PlayerItemsLog tag, stored as record 3.
     */
    private static void savePlayerItemsLog() throws IOException, RecordStoreException {
        // Preparação:
        ByteArrayOutputStream itemLogOutputStream = new ByteArrayOutputStream();
        DataOutputStream itemLogDataStream = new DataOutputStream(itemLogOutputStream);

        // Identificador do tipo de registro:
        itemLogDataStream.writeUTF("PlayerItemsLog");

        // Armazena os itens desejados:
        Vector items = PlayerStats.getInstance().getItemLog();
        System.out.println("#savePlayerItemsLog() 1/2");

        // Quantidade de itens seguida dos nomes:
        itemLogDataStream.writeInt(items.size()); // quantidade de itens

        for (int i = 0; i < items.size(); ++i) {
            String name = items.elementAt(i).toString();
            System.out.println("Armazenando item (log): " + name);
            itemLogDataStream.writeUTF(name);
        }

        getInstance().recordStore.setRecord(3, itemLogOutputStream.toByteArray(), 0, itemLogOutputStream.size());
        System.out.println("#savePlayerItemsLog() 2/2");
    }
    
    /**
     * Same layout again under the PlayerSpaceshipPieces tag, stored as record 4.
     */
    private static void savePlayerSpaceshipPieces() throws IOException, RecordStoreException {
        // Preparação:
        ByteArrayOutputStream piecesOutputStream = new ByteArrayOutputStream();
        DataOutputStream piecesDataStream = new DataOutputStream(piecesOutputStream);

        // Identificador do tipo de registro:
        piecesDataStream.writeUTF("PlayerSpaceshipPieces");

        // Armazena os itens desejados:
        Vector pieces = PlayerStats.getInstance().getSpaceshipPieces();
        System.out.println("#savePlayerSpaceshipPieces() 1/2");

        // Quantidade de peças seguida dos nomes:
        piecesDataStream.writeInt(pieces.size()); // quantidade de peças

        for (int i = 0; i < pieces.size(); ++i) {
            String name = pieces.elementAt(i).toString();
            System.out.println("Armazenando spaceship piece: " + name);
            piecesDataStream.writeUTF(name);
        }

        getInstance().recordStore.setRecord(4, piecesOutputStream.toByteArray(), 0, piecesOutputStream.size());
        System.out.println("#savePlayerSpaceshipPieces() 2/2");
    }

    /**
     * Lets callers tell a freshly created save store from one that already held records.
     */
    public boolean getFirstRun() {
        return firstRun;
    }
    
    // Relança a exceção sem precisar declará-la:
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this unchecked cast never fails and the original throwable is thrown
        // unchanged. The RuntimeException return type is never produced; it exists so callers can
        // write throw rethrow(t).
        throw (T) thrown;
    }
    
}
