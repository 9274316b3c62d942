/*
 * Defines the Room database class that hands out data-access objects and owns the SQLite schema
 * behind them. Each DAO accessor creates its implementation the first time it is called, passing
 * this database, and returns the same cached instance after that. The open helper built in
 * createOpenHelper controls the database lifecycle. Its delegate creates the twelve tables and
 * their indices on a new database, drops them for a destructive migration, and on each open checks
 * that every table matches the shape the code expects. clearAllTables deletes the rows but keeps
 * the schema. The table names listed in clearAllTables, createInvalidationTracker,
 * createAllTables, dropAllTables and onValidateSchema must stay in step, or those paths will
 * disagree about which tables exist.
 */
package com.pelsaza.database;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.AnamnesisDao;
import unnamed.AnamnesisDaoImpl;
import unnamed.AppointmentDao;
import unnamed.AppointmentDaoImpl;
import unnamed.BannerDao;
import unnamed.BannerDaoImpl;
import unnamed.ChatDaoImpl;
import unnamed.DoctorDao;
import unnamed.DoctorDaoImpl;
import unnamed.SpecialityDao;
import unnamed.SpecialityDaoImpl;
import unnamed.NotificationsDao;
import unnamed.NotificationsDaoImpl;
import unnamed.PersonalDoctorDao;
import unnamed.PersonalDoctorDaoImpl;
import unnamed.RecordViewModel;
import unnamed.RecordViewModelImpl;
import unnamed.DoctorSpecialtyDao;
import unnamed.DoctorSpecialtyDaoImpl;
import unnamed.RelationDao;
import unnamed.RelationDaoImpl;
import unnamed.ChatDao;
import unnamed.UserDao;
import unnamed.UserDaoImpl;

/**
 * Concrete database class that subclasses DataBase. The volatile fields below cache one DAO each.
 * All accessors share the same lock (this), so two threads that both need their first DAO at the
 * same moment wait on each other only for the short time it takes to construct it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataBase_Impl extends DataBase {
  // Each of the twelve fields stays null until its accessor runs once. After that it holds the
  // single instance for this database. The fields are volatile so that a thread reading one
  // without the lock sees a fully constructed object rather than a reference published too early
  // by another thread.
  public volatile UserDao _userDao;

  public volatile AppointmentDao _appointmentDao;

  public volatile NotificationsDao _notificationsDao;

  public volatile BannerDao _bannerDao;

  public volatile DoctorDao _doctorDao;

  // Held and created the same way as the DAO fields, even though its type is RecordViewModel and
  // not a DAO.
  public volatile RecordViewModel _recordViewModel;

  public volatile SpecialityDao _specialityDao;

  public volatile ChatDao _chatDao;

  public volatile DoctorSpecialtyDao _doctorSpecialtyDao;

  public volatile AnamnesisDao _anamnesisDao;

  public volatile RelationDao _relationDao;

  public volatile PersonalDoctorDao _personalDoctorDao;

  // Returns the lazily created RecordViewModelImpl using double-checked locking. The unlocked null
  // check keeps every call after the first free of synchronization. The locked recheck ensures
  // that only one instance is ever stored, even when several threads arrive at the same time.
  @Override
  public RecordViewModel recordViewModel() {
    // Fast path: once the field is set it never changes again, so reading it without the lock is
    // enough. The volatile modifier makes this read see the fully built object.
    if (_recordViewModel != null) {
      return _recordViewModel;
    } else {
      // Slow path, taken only while the field is still null. The monitor is the database object
      // itself, which is the same monitor every other accessor in this class uses.
      synchronized(this) {
        // Checked again under the lock because another thread may have created and stored the
        // instance between the unlocked check and acquiring the lock. Without this check, two
        // instances could be created and one of them would be lost.
        if(_recordViewModel == null) {
          _recordViewModel = new RecordViewModelImpl(this);
        }
        // Returns from inside the synchronized block, so the value returned is the one this thread
        // either saw or stored while holding the lock.
        return _recordViewModel;
      }
    }
  }

  // Same double-checked lazy creation as recordViewModel, here for PersonalDoctorDaoImpl, which is
  // given this database. Repeated calls return the identical object.
  @Override
  public PersonalDoctorDao personalDoctorDao() {
    if (_personalDoctorDao != null) {
      return _personalDoctorDao;
    } else {
      synchronized(this) {
        // Recheck under the lock so that concurrent first calls still end up sharing one
        // PersonalDoctorDaoImpl.
        if(_personalDoctorDao == null) {
          _personalDoctorDao = new PersonalDoctorDaoImpl(this);
        }
        return _personalDoctorDao;
      }
    }
  }

  // Lazily creates and caches the RelationDao implementation with the same unlocked read, then
  // locked recheck, as the other accessors.
  @Override
  public RelationDao relationDao() {
    if (_relationDao != null) {
      return _relationDao;
    } else {
      synchronized(this) {
        // Only the first thread to reach this point under the lock constructs RelationDaoImpl.
        // Later threads find the field already set.
        if(_relationDao == null) {
          _relationDao = new RelationDaoImpl(this);
        }
        return _relationDao;
      }
    }
  }

  // Returns the single BannerDaoImpl for this database, creating it on first use under the shared
  // lock.
  @Override
  public BannerDao bannerDao() {
    if (_bannerDao != null) {
      return _bannerDao;
    } else {
      synchronized(this) {
        if(_bannerDao == null) {
          _bannerDao = new BannerDaoImpl(this);
        }
        return _bannerDao;
      }
    }
  }

  // Returns the cached ChatDao. The field is typed by the interface, but the object stored in it
  // is always a ChatDaoImpl built with this database.
  @Override
  public ChatDao chatDao() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDaoImpl(this);
        }
        return _chatDao;
      }
    }
  }

  // Lazily creates the DoctorSpecialtyDao implementation with the double-checked pattern shared by
  // every accessor here.
  @Override
  public DoctorSpecialtyDao doctorSpecialtyDao() {
    if (_doctorSpecialtyDao != null) {
      return _doctorSpecialtyDao;
    } else {
      synchronized(this) {
        if(_doctorSpecialtyDao == null) {
          _doctorSpecialtyDao = new DoctorSpecialtyDaoImpl(this);
        }
        return _doctorSpecialtyDao;
      }
    }
  }

  // Returns the single DoctorDaoImpl, created on the first call and read without locking
  // afterwards.
  @Override
  public DoctorDao doctorDao() {
    if (_doctorDao != null) {
      return _doctorDao;
    } else {
      synchronized(this) {
        if(_doctorDao == null) {
          _doctorDao = new DoctorDaoImpl(this);
        }
        return _doctorDao;
      }
    }
  }

  // Same lazy, thread-safe creation for AppointmentDaoImpl. Its field is written only inside the
  // synchronized block.
  @Override
  public AppointmentDao appointmentDao() {
    if (_appointmentDao != null) {
      return _appointmentDao;
    } else {
      synchronized(this) {
        if(_appointmentDao == null) {
          _appointmentDao = new AppointmentDaoImpl(this);
        }
        return _appointmentDao;
      }
    }
  }

  // Returns the cached AnamnesisDaoImpl, constructing it under the lock only when the field is
  // still null.
  @Override
  public AnamnesisDao anamnesisDao() {
    if (_anamnesisDao != null) {
      return _anamnesisDao;
    } else {
      synchronized(this) {
        if(_anamnesisDao == null) {
          _anamnesisDao = new AnamnesisDaoImpl(this);
        }
        return _anamnesisDao;
      }
    }
  }

  // Lazily creates NotificationsDaoImpl once per database instance. Concurrent first calls are
  // serialized on this database's monitor.
  @Override
  public NotificationsDao notificationsDao() {
    if (_notificationsDao != null) {
      return _notificationsDao;
    } else {
      synchronized(this) {
        if(_notificationsDao == null) {
          _notificationsDao = new NotificationsDaoImpl(this);
        }
        return _notificationsDao;
      }
    }
  }

  // Same double-checked creation, here for the SpecialityDao implementation.
  @Override
  public SpecialityDao specialityDao() {
    if (_specialityDao != null) {
      return _specialityDao;
    } else {
      synchronized(this) {
        if(_specialityDao == null) {
          _specialityDao = new SpecialityDaoImpl(this);
        }
        return _specialityDao;
      }
    }
  }

  // Returns the single UserDaoImpl for this database, built on first use under the shared lock.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  // Empties all twelve tables in one transaction, then compacts the file. Tables, indices and
  // room_master_table are left in place, so the schema still validates on the next open. The list
  // of DELETE statements must name every table created in createAllTables, or rows in an omitted
  // table would survive.
  @Override
  public void clearAllTables() {
    // Room's check that rejects this call on the main thread unless main-thread queries were
    // allowed in the database builder. The deletes, the checkpoint and VACUUM below are all
    // blocking disk work.
    super.assertNotMainThread();
    // Uses the writable connection directly, because the DELETE statements, the checkpoint query
    // and VACUUM are issued on it rather than through a DAO.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Opening the transaction through the database class, not just through _db, keeps Room's own
      // transaction bookkeeping in step. If any DELETE throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back every delete, so the tables are never left half cleared.
      super.beginTransaction();
      // None of the tables declares a foreign key, so the order of these deletes imposes no
      // constraint. A plain DELETE without WHERE removes every row.
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `relations_table`");
      _db.execSQL("DELETE FROM `banner_table`");
      _db.execSQL("DELETE FROM `doctors_table`");
      _db.execSQL("DELETE FROM `address`");
      _db.execSQL("DELETE FROM `chat_table`");
      _db.execSQL("DELETE FROM `speciality`");
      _db.execSQL("DELETE FROM `doctor_specialty_table`");
      _db.execSQL("DELETE FROM `appointment_table`");
      _db.execSQL("DELETE FROM `anamnesis_table`");
      _db.execSQL("DELETE FROM `personal_doctors_table`");
      // Marks the transaction for commit. It is reached only when all twelve deletes succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded. It commits if the transaction was marked
      // successful, and rolls back otherwise.
      super.endTransaction();
      // A FULL checkpoint copies pages from the write-ahead log back into the main database file
      // before VACUUM. The returned cursor is closed right away because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction. If this call was itself made within a
      // caller's outer transaction, the connection is still in one, and the vacuum is skipped
      // rather than throwing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker that Room uses to tell observers which tables changed after a write. It
  // watches exactly the twelve table names passed here, so a table missing from this list would
  // never trigger observers when it changes.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty because no table here has shadow tables that map back to a parent table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the database declares no views whose underlying tables would need tracking.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","notifications","relations_table","banner_table","doctors_table","address","chat_table","speciality","doctor_specialty_table","appointment_table","anamnesis_table","personal_doctors_table");
  }

  // Builds the SQLite open helper. The RoomOpenHelper wraps the delegate below, so that on first
  // open the delegate creates the schema, on version changes migration runs (or the destructive
  // drop path), and on every open the schema is validated.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
    // The number passed to the delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the database file to decide whether to create, migrate or just open. The
    // two strings after the delegate are the identity hash and a legacy hash, which RoomOpenHelper
    // checks against the value stored in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(55) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The user table is keyed by user_id with no autoincrement, so ids come from the caller.
        // Because every column is NOT NULL, an insert that leaves any field null is rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`user_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `patronymic_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `phone` TEXT NOT NULL, `email` TEXT NOT NULL, `birth_date` TEXT NOT NULL, `sex` INTEGER NOT NULL, `address` INTEGER NOT NULL, `policy_number` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `subscription` TEXT NOT NULL, `kinship_id` INTEGER NOT NULL, `kinship_name` TEXT NOT NULL, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER NOT NULL, `icon` TEXT NOT NULL, `full_name` TEXT NOT NULL, `profession` TEXT NOT NULL, `date` TEXT NOT NULL, `title` TEXT NOT NULL, `type` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `status` TEXT NOT NULL, `method` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `relations_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `banner_table` (`id` INTEGER NOT NULL, `icon` TEXT NOT NULL, `link` TEXT NOT NULL, `text` TEXT NOT NULL, `color` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Four trailing doctor columns allow NULL, matching notNull false for them in
        // onValidateSchema. A unique index on doctor_id is created as well, and the validation
        // below expects both this index and the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doctors_table` (`doctor_id` INTEGER NOT NULL, `doctor_name` TEXT NOT NULL, `doctor_speciality` TEXT NOT NULL, `doctor_icon` TEXT NOT NULL, `doctor_experience` INTEGER, `doctor_education_type` TEXT, `doctor_education_description` TEXT, `doctor_speciality_id` INTEGER, PRIMARY KEY(`doctor_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_doctors_table_doctor_id` ON `doctors_table` (`doctor_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `address` (`id` INTEGER NOT NULL, `city` TEXT NOT NULL, `street` TEXT NOT NULL, `district` TEXT NOT NULL, `house` TEXT NOT NULL, `flat` TEXT NOT NULL, `entrance` TEXT NOT NULL, `floor` TEXT NOT NULL, `comment` TEXT NOT NULL, `city_id` INTEGER, `district_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // local_message_id is assigned by SQLite (AUTOINCREMENT, so ids are not reused).
        // message_id is a separate text key that must be unique because of the index on the next
        // line, so storing the same message_id twice conflicts. Only fileName may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_table` (`local_message_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT NOT NULL, `chat_id` INTEGER NOT NULL, `message` TEXT NOT NULL, `type` TEXT NOT NULL, `outgoing` INTEGER NOT NULL, `sentStatus` INTEGER NOT NULL, `date` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `fileDownloaded` INTEGER NOT NULL, `fileName` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_table_message_id` ON `chat_table` (`message_id`)");
        // Prices are stored as REAL (floating point). Each row needs all three prices, because the
        // columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `speciality` (`id` INTEGER NOT NULL, `icon` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `priority` INTEGER NOT NULL, `price_online` REAL NOT NULL, `price_home` REAL NOT NULL, `price_hospital` REAL NOT NULL, `event_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_speciality_id` ON `speciality` (`id`)");
        // id is a local autoincrement key. The pair (doctor_id, doctor_specialty_id) is made
        // unique by the next index, so the same doctor can be linked to several specialties, but
        // not to the same one twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_specialty_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doctor_id` INTEGER NOT NULL, `doctor_specialty_id` INTEGER NOT NULL, `doctor_specialty_title` TEXT NOT NULL, `doctor_specialty_description` TEXT NOT NULL, `doctor_specialty_image` TEXT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_doctor_specialty_table_doctor_id_doctor_specialty_id` ON `doctor_specialty_table` (`doctor_id`, `doctor_specialty_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `appointment_table` (`appointment_id` INTEGER NOT NULL, `appointment_doctor_id` INTEGER NOT NULL, `appointment_doctor_name` TEXT NOT NULL, `appointment_doctor_profession` TEXT NOT NULL, `appointment_date` TEXT NOT NULL, `appointment_type` INTEGER NOT NULL, `appointment_icon` TEXT NOT NULL, `appointment_status` TEXT NOT NULL, `appointment_payment_url` TEXT NOT NULL, `appointment_is_need_to_pay` INTEGER NOT NULL, `appointment_card_id` TEXT, `appointment_city` TEXT, `appointment_address` TEXT, `appointment_specialty_id` INTEGER, PRIMARY KEY(`appointment_id`))");
        // Unlike the other indices, this one is not unique. onValidateSchema expects it with the
        // unique flag false, so changing one side alone breaks validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_appointment_table_appointment_id` ON `appointment_table` (`appointment_id`)");
        // The first seven fields are NOT NULL. complaint, treatment and conclusion may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `anamnesis_table` (`anamnesis_id` INTEGER NOT NULL, `anamnesis_speciality` TEXT NOT NULL, `anamnesis_disease_group` TEXT NOT NULL, `anamnesis_drugs` TEXT NOT NULL, `anamnesis_diagnostic` TEXT NOT NULL, `anamnesis_disease` TEXT NOT NULL, `anamnesis_analysis` TEXT NOT NULL, `anamnesis_complaint` TEXT, `anamnesis_treatment` TEXT, `anamnesis_conclusion` TEXT, PRIMARY KEY(`anamnesis_id`))");
        // personal_doctor_med_card_id and personal_doctor_specialty_id are the only nullable
        // columns. A unique index on the primary key column follows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `personal_doctors_table` (`personal_doctor_id` INTEGER NOT NULL, `personal_doctor_name` TEXT NOT NULL, `personal_doctor_speciality` TEXT NOT NULL, `personal_doctor_icon` TEXT NOT NULL, `personal_doctor_med_card_id` TEXT, `personal_doctor_specialty_id` INTEGER, PRIMARY KEY(`personal_doctor_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_personal_doctors_table_personal_doctor_id` ON `personal_doctors_table` (`personal_doctor_id`)");
        // room_master_table holds Room's own bookkeeping and is not one of the app tables, so
        // clearAllTables, dropAllTables and the invalidation tracker leave it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps room_master_table to a single row, so writing the
        // hash again overwrites it rather than adding a duplicate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b26fe3f14fdf7dc8462d548b385c2d0c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `relations_table`");
        _db.execSQL("DROP TABLE IF EXISTS `banner_table`");
        _db.execSQL("DROP TABLE IF EXISTS `doctors_table`");
        _db.execSQL("DROP TABLE IF EXISTS `address`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_table`");
        _db.execSQL("DROP TABLE IF EXISTS `speciality`");
        _db.execSQL("DROP TABLE IF EXISTS `doctor_specialty_table`");
        _db.execSQL("DROP TABLE IF EXISTS `appointment_table`");
        _db.execSQL("DROP TABLE IF EXISTS `anamnesis_table`");
        _db.execSQL("DROP TABLE IF EXISTS `personal_doctors_table`");
        // mCallbacks is null when no callbacks were registered on the builder. The guard skips
        // notification instead of throwing.
        if (mCallbacks != null) {
          // An indexed loop with the size cached up front visits each callback once, in
          // registration order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection on the database before the tracker is initialized and before
        // callbacks run. Code that reaches the database from those steps then finds an open
        // connection.
        mDatabase = _db;
        // Sets up change tracking on this connection so that later writes to the twelve tracked
        // tables notify observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each registered callback sees the database only after the connection field and the
            // tracker are ready.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(14);
        // Column arguments are name, declared type, notNull, position in the primary key (0 = not
        // part of it), default value, and where that default comes from. For example, user_id is
        // INTEGER, NOT NULL, first and only primary-key column, with no default.
        _columnsUser.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsUser.put("patronymic_name", new TableInfo.Column("patronymic_name", "TEXT", true, 0, null, 1));
        _columnsUser.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, 1));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, 1));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsUser.put("birth_date", new TableInfo.Column("birth_date", "TEXT", true, 0, null, 1));
        _columnsUser.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, 1));
        _columnsUser.put("address", new TableInfo.Column("address", "INTEGER", true, 0, null, 1));
        _columnsUser.put("policy_number", new TableInfo.Column("policy_number", "TEXT", true, 0, null, 1));
        _columnsUser.put("icon_url", new TableInfo.Column("icon_url", "TEXT", true, 0, null, 1));
        _columnsUser.put("subscription", new TableInfo.Column("subscription", "TEXT", true, 0, null, 1));
        _columnsUser.put("kinship_id", new TableInfo.Column("kinship_id", "INTEGER", true, 0, null, 1));
        _columnsUser.put("kinship_name", new TableInfo.Column("kinship_name", "TEXT", true, 0, null, 1));
        // No foreign keys or indices are expected on user, so an index added to that table by
        // other code also fails this check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // TableInfo.equals compares name, columns, foreign keys and indices as sets. An extra or
        // missing column, a changed type or nullability, or a different primary key position all
        // count as a mismatch.
        if (! _infoUser.equals(_existingUser)) {
          // The message names the table and the entity class, then prints the expected and found
          // structures for comparison. The result's false flag causes the open to fail.
          return new ValidationResult(false, "user(com.pelsaza.database.UserTable).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(10);
        _columnsNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotifications.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("full_name", new TableInfo.Column("full_name", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("profession", new TableInfo.Column("profession", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsNotifications.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, 1));
        _columnsNotifications.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("method", new TableInfo.Column("method", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (! _infoNotifications.equals(_existingNotifications)) {
          return new ValidationResult(false, "notifications(com.pelsaza.database.NotificationsTable).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        final HashMap<String, TableInfo.Column> _columnsRelationsTable = new HashMap<String, TableInfo.Column>(2);
        _columnsRelationsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRelationsTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelationsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRelationsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRelationsTable = new TableInfo("relations_table", _columnsRelationsTable, _foreignKeysRelationsTable, _indicesRelationsTable);
        final TableInfo _existingRelationsTable = TableInfo.read(_db, "relations_table");
        if (! _infoRelationsTable.equals(_existingRelationsTable)) {
          return new ValidationResult(false, "relations_table(com.pelsaza.database.RelationsTable).\n"
                  + " Expected:\n" + _infoRelationsTable + "\n"
                  + " Found:\n" + _existingRelationsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsBannerTable = new HashMap<String, TableInfo.Column>(5);
        _columnsBannerTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBannerTable.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
        _columnsBannerTable.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
        _columnsBannerTable.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsBannerTable.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBannerTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBannerTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBannerTable = new TableInfo("banner_table", _columnsBannerTable, _foreignKeysBannerTable, _indicesBannerTable);
        final TableInfo _existingBannerTable = TableInfo.read(_db, "banner_table");
        if (! _infoBannerTable.equals(_existingBannerTable)) {
          return new ValidationResult(false, "banner_table(com.pelsaza.database.BannerTable).\n"
                  + " Expected:\n" + _infoBannerTable + "\n"
                  + " Found:\n" + _existingBannerTable);
        }
        final HashMap<String, TableInfo.Column> _columnsDoctorsTable = new HashMap<String, TableInfo.Column>(8);
        _columnsDoctorsTable.put("doctor_id", new TableInfo.Column("doctor_id", "INTEGER", true, 1, null, 1));
        _columnsDoctorsTable.put("doctor_name", new TableInfo.Column("doctor_name", "TEXT", true, 0, null, 1));
        _columnsDoctorsTable.put("doctor_speciality", new TableInfo.Column("doctor_speciality", "TEXT", true, 0, null, 1));
        _columnsDoctorsTable.put("doctor_icon", new TableInfo.Column("doctor_icon", "TEXT", true, 0, null, 1));
        // notNull false here matches "doctor_experience INTEGER" declared without NOT NULL. If
        // either side gains NOT NULL alone, validation fails.
        _columnsDoctorsTable.put("doctor_experience", new TableInfo.Column("doctor_experience", "INTEGER", false, 0, null, 1));
        _columnsDoctorsTable.put("doctor_education_type", new TableInfo.Column("doctor_education_type", "TEXT", false, 0, null, 1));
        _columnsDoctorsTable.put("doctor_education_description", new TableInfo.Column("doctor_education_description", "TEXT", false, 0, null, 1));
        _columnsDoctorsTable.put("doctor_speciality_id", new TableInfo.Column("doctor_speciality_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctorsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctorsTable = new HashSet<TableInfo.Index>(1);
        // The expected unique index must match by name, uniqueness and column list. Dropping or
        // renaming index_doctors_table_doctor_id in createAllTables would make this check fail.
        _indicesDoctorsTable.add(new TableInfo.Index("index_doctors_table_doctor_id", true, Arrays.asList("doctor_id")));
        final TableInfo _infoDoctorsTable = new TableInfo("doctors_table", _columnsDoctorsTable, _foreignKeysDoctorsTable, _indicesDoctorsTable);
        final TableInfo _existingDoctorsTable = TableInfo.read(_db, "doctors_table");
        if (! _infoDoctorsTable.equals(_existingDoctorsTable)) {
          return new ValidationResult(false, "doctors_table(com.pelsaza.database.DoctorsTable).\n"
                  + " Expected:\n" + _infoDoctorsTable + "\n"
                  + " Found:\n" + _existingDoctorsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsAddress = new HashMap<String, TableInfo.Column>(11);
        _columnsAddress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAddress.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, 1));
        _columnsAddress.put("street", new TableInfo.Column("street", "TEXT", true, 0, null, 1));
        _columnsAddress.put("district", new TableInfo.Column("district", "TEXT", true, 0, null, 1));
        _columnsAddress.put("house", new TableInfo.Column("house", "TEXT", true, 0, null, 1));
        _columnsAddress.put("flat", new TableInfo.Column("flat", "TEXT", true, 0, null, 1));
        _columnsAddress.put("entrance", new TableInfo.Column("entrance", "TEXT", true, 0, null, 1));
        _columnsAddress.put("floor", new TableInfo.Column("floor", "TEXT", true, 0, null, 1));
        _columnsAddress.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, 1));
        _columnsAddress.put("city_id", new TableInfo.Column("city_id", "INTEGER", false, 0, null, 1));
        _columnsAddress.put("district_id", new TableInfo.Column("district_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddress = new TableInfo("address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
        final TableInfo _existingAddress = TableInfo.read(_db, "address");
        if (! _infoAddress.equals(_existingAddress)) {
          return new ValidationResult(false, "address(com.pelsaza.database.AddressTable).\n"
                  + " Expected:\n" + _infoAddress + "\n"
                  + " Found:\n" + _existingAddress);
        }
        final HashMap<String, TableInfo.Column> _columnsChatTable = new HashMap<String, TableInfo.Column>(11);
        // Primary-key position 1 is the only part of the key. The AUTOINCREMENT keyword is not
        // among the Column fields compared here.
        _columnsChatTable.put("local_message_id", new TableInfo.Column("local_message_id", "INTEGER", true, 1, null, 1));
        _columnsChatTable.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, 1));
        _columnsChatTable.put("chat_id", new TableInfo.Column("chat_id", "INTEGER", true, 0, null, 1));
        _columnsChatTable.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsChatTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsChatTable.put("outgoing", new TableInfo.Column("outgoing", "INTEGER", true, 0, null, 1));
        _columnsChatTable.put("sentStatus", new TableInfo.Column("sentStatus", "INTEGER", true, 0, null, 1));
        _columnsChatTable.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsChatTable.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, 1));
        _columnsChatTable.put("fileDownloaded", new TableInfo.Column("fileDownloaded", "INTEGER", true, 0, null, 1));
        _columnsChatTable.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatTable = new HashSet<TableInfo.Index>(1);
        // Expects the unique index on message_id, which keeps message_id values unique in
        // chat_table.
        _indicesChatTable.add(new TableInfo.Index("index_chat_table_message_id", true, Arrays.asList("message_id")));
        final TableInfo _infoChatTable = new TableInfo("chat_table", _columnsChatTable, _foreignKeysChatTable, _indicesChatTable);
        final TableInfo _existingChatTable = TableInfo.read(_db, "chat_table");
        if (! _infoChatTable.equals(_existingChatTable)) {
          return new ValidationResult(false, "chat_table(com.pelsaza.database.ChatTable).\n"
                  + " Expected:\n" + _infoChatTable + "\n"
                  + " Found:\n" + _existingChatTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSpeciality = new HashMap<String, TableInfo.Column>(9);
        _columnsSpeciality.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSpeciality.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
        _columnsSpeciality.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsSpeciality.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsSpeciality.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        // Validation checks the REAL type for each price column. Storing prices in an INTEGER
        // column would therefore fail on open.
        _columnsSpeciality.put("price_online", new TableInfo.Column("price_online", "REAL", true, 0, null, 1));
        _columnsSpeciality.put("price_home", new TableInfo.Column("price_home", "REAL", true, 0, null, 1));
        _columnsSpeciality.put("price_hospital", new TableInfo.Column("price_hospital", "REAL", true, 0, null, 1));
        _columnsSpeciality.put("event_name", new TableInfo.Column("event_name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpeciality = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpeciality = new HashSet<TableInfo.Index>(1);
        _indicesSpeciality.add(new TableInfo.Index("index_speciality_id", true, Arrays.asList("id")));
        final TableInfo _infoSpeciality = new TableInfo("speciality", _columnsSpeciality, _foreignKeysSpeciality, _indicesSpeciality);
        final TableInfo _existingSpeciality = TableInfo.read(_db, "speciality");
        if (! _infoSpeciality.equals(_existingSpeciality)) {
          return new ValidationResult(false, "speciality(com.pelsaza.database.SpecialityTable).\n"
                  + " Expected:\n" + _infoSpeciality + "\n"
                  + " Found:\n" + _existingSpeciality);
        }
        final HashMap<String, TableInfo.Column> _columnsDoctorSpecialtyTable = new HashMap<String, TableInfo.Column>(6);
        _columnsDoctorSpecialtyTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDoctorSpecialtyTable.put("doctor_id", new TableInfo.Column("doctor_id", "INTEGER", true, 0, null, 1));
        _columnsDoctorSpecialtyTable.put("doctor_specialty_id", new TableInfo.Column("doctor_specialty_id", "INTEGER", true, 0, null, 1));
        _columnsDoctorSpecialtyTable.put("doctor_specialty_title", new TableInfo.Column("doctor_specialty_title", "TEXT", true, 0, null, 1));
        _columnsDoctorSpecialtyTable.put("doctor_specialty_description", new TableInfo.Column("doctor_specialty_description", "TEXT", true, 0, null, 1));
        _columnsDoctorSpecialtyTable.put("doctor_specialty_image", new TableInfo.Column("doctor_specialty_image", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctorSpecialtyTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctorSpecialtyTable = new HashSet<TableInfo.Index>(1);
        // The composite index is compared with its column order, so (doctor_id,
        // doctor_specialty_id) in reverse order counts as a different index.
        _indicesDoctorSpecialtyTable.add(new TableInfo.Index("index_doctor_specialty_table_doctor_id_doctor_specialty_id", true, Arrays.asList("doctor_id","doctor_specialty_id")));
        final TableInfo _infoDoctorSpecialtyTable = new TableInfo("doctor_specialty_table", _columnsDoctorSpecialtyTable, _foreignKeysDoctorSpecialtyTable, _indicesDoctorSpecialtyTable);
        final TableInfo _existingDoctorSpecialtyTable = TableInfo.read(_db, "doctor_specialty_table");
        if (! _infoDoctorSpecialtyTable.equals(_existingDoctorSpecialtyTable)) {
          return new ValidationResult(false, "doctor_specialty_table(com.pelsaza.database.DoctorSpecialty).\n"
                  + " Expected:\n" + _infoDoctorSpecialtyTable + "\n"
                  + " Found:\n" + _existingDoctorSpecialtyTable);
        }
        final HashMap<String, TableInfo.Column> _columnsAppointmentTable = new HashMap<String, TableInfo.Column>(14);
        _columnsAppointmentTable.put("appointment_id", new TableInfo.Column("appointment_id", "INTEGER", true, 1, null, 1));
        _columnsAppointmentTable.put("appointment_doctor_id", new TableInfo.Column("appointment_doctor_id", "INTEGER", true, 0, null, 1));
        _columnsAppointmentTable.put("appointment_doctor_name", new TableInfo.Column("appointment_doctor_name", "TEXT", true, 0, null, 1));
        _columnsAppointmentTable.put("appointment_doctor_profession", new TableInfo.Column("appointment_doctor_profession", "TEXT", true, 0, null, 1));
        _columnsAppointmentTable.put("appointment_date", new TableInfo.Column("appointment_date", "TEXT", true, 0, null, 1));
        _columnsAppointmentTable.put("appointment_type", new TableInfo.Column("appointment_type", "INTEGER", true, 0, null, 1));
        _columnsAppointmentTable.put("appointment_icon", new TableInfo.Column("appointment_icon", "TEXT", true, 0, null, 1));
        _columnsAppointmentTable.put("appointment_status", new TableInfo.Column("appointment_status", "TEXT", true, 0, null, 1));
        _columnsAppointmentTable.put("appointment_payment_url", new TableInfo.Column("appointment_payment_url", "TEXT", true, 0, null, 1));
        _columnsAppointmentTable.put("appointment_is_need_to_pay", new TableInfo.Column("appointment_is_need_to_pay", "INTEGER", true, 0, null, 1));
        _columnsAppointmentTable.put("appointment_card_id", new TableInfo.Column("appointment_card_id", "TEXT", false, 0, null, 1));
        _columnsAppointmentTable.put("appointment_city", new TableInfo.Column("appointment_city", "TEXT", false, 0, null, 1));
        _columnsAppointmentTable.put("appointment_address", new TableInfo.Column("appointment_address", "TEXT", false, 0, null, 1));
        _columnsAppointmentTable.put("appointment_specialty_id", new TableInfo.Column("appointment_specialty_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppointmentTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppointmentTable = new HashSet<TableInfo.Index>(1);
        // The second argument false means a non-unique index, matching the plain CREATE INDEX in
        // createAllTables.
        _indicesAppointmentTable.add(new TableInfo.Index("index_appointment_table_appointment_id", false, Arrays.asList("appointment_id")));
        final TableInfo _infoAppointmentTable = new TableInfo("appointment_table", _columnsAppointmentTable, _foreignKeysAppointmentTable, _indicesAppointmentTable);
        final TableInfo _existingAppointmentTable = TableInfo.read(_db, "appointment_table");
        if (! _infoAppointmentTable.equals(_existingAppointmentTable)) {
          return new ValidationResult(false, "appointment_table(com.pelsaza.database.AppointmentTable).\n"
                  + " Expected:\n" + _infoAppointmentTable + "\n"
                  + " Found:\n" + _existingAppointmentTable);
        }
        final HashMap<String, TableInfo.Column> _columnsAnamnesisTable = new HashMap<String, TableInfo.Column>(10);
        _columnsAnamnesisTable.put("anamnesis_id", new TableInfo.Column("anamnesis_id", "INTEGER", true, 1, null, 1));
        _columnsAnamnesisTable.put("anamnesis_speciality", new TableInfo.Column("anamnesis_speciality", "TEXT", true, 0, null, 1));
        _columnsAnamnesisTable.put("anamnesis_disease_group", new TableInfo.Column("anamnesis_disease_group", "TEXT", true, 0, null, 1));
        _columnsAnamnesisTable.put("anamnesis_drugs", new TableInfo.Column("anamnesis_drugs", "TEXT", true, 0, null, 1));
        _columnsAnamnesisTable.put("anamnesis_diagnostic", new TableInfo.Column("anamnesis_diagnostic", "TEXT", true, 0, null, 1));
        _columnsAnamnesisTable.put("anamnesis_disease", new TableInfo.Column("anamnesis_disease", "TEXT", true, 0, null, 1));
        _columnsAnamnesisTable.put("anamnesis_analysis", new TableInfo.Column("anamnesis_analysis", "TEXT", true, 0, null, 1));
        // These last three anamnesis columns are the only nullable ones, mirroring the CREATE
        // statement.
        _columnsAnamnesisTable.put("anamnesis_complaint", new TableInfo.Column("anamnesis_complaint", "TEXT", false, 0, null, 1));
        _columnsAnamnesisTable.put("anamnesis_treatment", new TableInfo.Column("anamnesis_treatment", "TEXT", false, 0, null, 1));
        _columnsAnamnesisTable.put("anamnesis_conclusion", new TableInfo.Column("anamnesis_conclusion", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnamnesisTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnamnesisTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnamnesisTable = new TableInfo("anamnesis_table", _columnsAnamnesisTable, _foreignKeysAnamnesisTable, _indicesAnamnesisTable);
        final TableInfo _existingAnamnesisTable = TableInfo.read(_db, "anamnesis_table");
        if (! _infoAnamnesisTable.equals(_existingAnamnesisTable)) {
          return new ValidationResult(false, "anamnesis_table(com.pelsaza.database.AnamnesisTable).\n"
                  + " Expected:\n" + _infoAnamnesisTable + "\n"
                  + " Found:\n" + _existingAnamnesisTable);
        }
        final HashMap<String, TableInfo.Column> _columnsPersonalDoctorsTable = new HashMap<String, TableInfo.Column>(6);
        _columnsPersonalDoctorsTable.put("personal_doctor_id", new TableInfo.Column("personal_doctor_id", "INTEGER", true, 1, null, 1));
        _columnsPersonalDoctorsTable.put("personal_doctor_name", new TableInfo.Column("personal_doctor_name", "TEXT", true, 0, null, 1));
        _columnsPersonalDoctorsTable.put("personal_doctor_speciality", new TableInfo.Column("personal_doctor_speciality", "TEXT", true, 0, null, 1));
        _columnsPersonalDoctorsTable.put("personal_doctor_icon", new TableInfo.Column("personal_doctor_icon", "TEXT", true, 0, null, 1));
        _columnsPersonalDoctorsTable.put("personal_doctor_med_card_id", new TableInfo.Column("personal_doctor_med_card_id", "TEXT", false, 0, null, 1));
        _columnsPersonalDoctorsTable.put("personal_doctor_specialty_id", new TableInfo.Column("personal_doctor_specialty_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPersonalDoctorsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPersonalDoctorsTable = new HashSet<TableInfo.Index>(1);
        // Like doctors_table, personal_doctors_table is expected to carry a unique index on its
        // primary-key column in addition to the key itself.
        _indicesPersonalDoctorsTable.add(new TableInfo.Index("index_personal_doctors_table_personal_doctor_id", true, Arrays.asList("personal_doctor_id")));
        final TableInfo _infoPersonalDoctorsTable = new TableInfo("personal_doctors_table", _columnsPersonalDoctorsTable, _foreignKeysPersonalDoctorsTable, _indicesPersonalDoctorsTable);
        final TableInfo _existingPersonalDoctorsTable = TableInfo.read(_db, "personal_doctors_table");
        if (! _infoPersonalDoctorsTable.equals(_existingPersonalDoctorsTable)) {
          return new ValidationResult(false, "personal_doctors_table(com.pelsaza.database.PersonalDoctorTable).\n"
                  + " Expected:\n" + _infoPersonalDoctorsTable + "\n"
                  + " Found:\n" + _existingPersonalDoctorsTable);
        }
        // Reached only after all twelve tables matched. A success result with no message lets the
        // open continue.
        return new ValidationResult(true, null);
      }

      // Nothing to restore after migration, because the database registers no shadow tables whose
      // triggers onPreMigrate would have removed.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "b26fe3f14fdf7dc8462d548b385c2d0c", "c6d11919aa6f13ed5ff8d1b887131932");
    // The database name from the builder configuration, with the RoomOpenHelper as the callback,
    // is what the SQLite helper uses to open the file. For a builder configured as in-memory, the
    // name is null and no file is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_configuration.context)
        .name(_configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory from the configuration produces the actual SupportSQLiteOpenHelper. The
    // database is opened later, when a connection is first requested, which is when the delegate's
    // create, migrate, validate and open steps run.
    final SupportSQLiteOpenHelper _helper = _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
