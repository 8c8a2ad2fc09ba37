/*
 * A command-line generator that describes the app's four tables and writes greenDAO's DaoMaster,
 * DaoSession and DAO classes into the folder named by its first argument. Every entity is marked
 * to be skipped, so only the DAO side is generated against the hand-written entity classes.
 * Categories link to their entries, and entries link to their notes, through foreign-key columns.
 */
import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Property;
import org.greenrobot.greendao.generator.Schema;

/** Generates DaoMaster, DaoSession and the DAOs of the hand-written entities in com.yz.note.entity. */
public class GreenDaoSchema {
    public static void main(String[] args) throws Exception {
        // Schema version 1. Raising it makes the app's DevOpenHelper drop and recreate every table
        // on upgrade, losing stored notes.
        Schema schema = new Schema(1, "com.yz.note.entity");
        schema.setDefaultJavaPackageDao("com.yz.note.greendao");

        Entity category = schema.addEntity("CategoryBean");
        category.addIdProperty();
        category.addStringProperty("name");
        category.addIntProperty("colorType").notNull();

        Entity categorySub = schema.addEntity("CategorySubBean");
        categorySub.addIdProperty();
        // categorySubId holds the owning CategoryBean id. The addToMany call below uses it to make
        // CategoryBean.categorySubList the entries whose column equals that id.
        Property categorySubId = categorySub.addLongProperty("categorySubId").getProperty();
        categorySub.addLongProperty("millis").notNull();
        categorySub.addIntProperty("themeColor").notNull();
        categorySub.addBooleanProperty("isBold").notNull();
        categorySub.addBooleanProperty("isCenter").notNull();
        categorySub.addIntProperty("noteTye").notNull();
        categorySub.addStringProperty("title");
        categorySub.addStringProperty("text");
        categorySub.addStringProperty("pic");
        categorySub.addIntProperty("picWidth").notNull();
        categorySub.addIntProperty("picHeight").notNull();
        category.addToMany(categorySub, categorySubId).setName("categorySubList");

        Entity note = schema.addEntity("NoteBean");
        note.addIdProperty();
        note.addStringProperty("text");
        note.addStringProperty("pic");
        note.addIntProperty("picWidth");
        note.addIntProperty("picHeight");
        note.addBooleanProperty("isShowCheckBox");
        note.addBooleanProperty("isChecked");
        Property noteId = note.addLongProperty("noteId").getProperty();
        // In the same way, noteId holds the owning CategorySubBean id and backs
        // CategorySubBean.noteList.
        categorySub.addToMany(note, noteId).setName("noteList");

        Entity liveCircle = schema.addEntity("LiveCircleBean");
        liveCircle.addIdProperty();
        liveCircle.addIntProperty("headImg");
        liveCircle.addStringProperty("name");
        liveCircle.addBooleanProperty("man");
        liveCircle.addStringProperty("thought");
        liveCircle.addIntProperty("commentNum");
        liveCircle.addIntProperty("favoriteNum");
        liveCircle.addIntProperty("thoughtImg").notNull();
        liveCircle.addStringProperty("thoughtImgPath");

        // Skipping generation for every entity leaves the hand-written classes in
        // com.yz.note.entity untouched, while DAOs are still generated for them.
        for (Entity entity : schema.getEntities()) {
            entity.setSkipGeneration(true);
        }
        // args[0] must be given, or the program throws; the folder is created first because the
        // generator writes into it.
        new java.io.File(args[0]).mkdirs();
        new DaoGenerator().generateAll(schema, args[0]);
    }
}
