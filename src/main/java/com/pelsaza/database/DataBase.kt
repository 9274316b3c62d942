package com.pelsaza.database

import unnamed.ym
import unnamed.ConsultationDao
import unnamed.AppointmentDao
import unnamed.SessionDao
import unnamed.TitleDao
import unnamed.ChatDao
import unnamed.RemoteItemsSource
import unnamed.NotificationDao
import unnamed.TitleBundleDao
import unnamed.StatusDao
import unnamed.ItemDao
import unnamed.UserDao
import unnamed.RecordViewModel

/**
 * A concrete subclass must supply every accessor below, including recordViewModel and
 * remoteItemsSource, not only the DAOs.
 */
abstract class DataBase : ym() {
    abstract val recordViewModel: RecordViewModel
    abstract val consultationDao: ConsultationDao
    abstract val appointmentDao: AppointmentDao
    abstract val sessionDao: SessionDao
    abstract val titleDao: TitleDao
    abstract val remoteItemsSource: RemoteItemsSource
    abstract val chatDao: ChatDao
    abstract val notificationDao: NotificationDao
    abstract val titleBundleDao: TitleBundleDao
    abstract val statusDao: StatusDao
    abstract val itemDao: ItemDao
    abstract val userDao: UserDao
}
