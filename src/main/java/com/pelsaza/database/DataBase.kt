package com.pelsaza.database

import androidx.room.RoomDatabase
import unnamed.AnamnesisDao
import unnamed.AppointmentDao
import unnamed.BannerDao
import unnamed.DoctorDao
import unnamed.ChatDao
import unnamed.DoctorSpecialtyDao
import unnamed.NotificationsDao
import unnamed.PersonalDoctorDao
import unnamed.RelationDao
import unnamed.SpecialityDao
import unnamed.UserDao
import unnamed.RecordViewModel

/**
 * A concrete subclass must supply every accessor below, including recordViewModel, not only the
 * DAOs. One accessor per table: user (userDao), notifications
 * (notificationsDao), relations_table (relationDao), banner_table (bannerDao), doctors_table
 * (doctorDao), address (recordViewModel), chat_table (chatDao), speciality (specialityDao),
 * doctor_specialty_table (doctorSpecialtyDao), appointment_table (appointmentDao), anamnesis_table
 * (anamnesisDao), personal_doctors_table (personalDoctorDao).
 */
abstract class DataBase : RoomDatabase() {
    abstract fun recordViewModel(): RecordViewModel
    abstract fun personalDoctorDao(): PersonalDoctorDao
    abstract fun relationDao(): RelationDao
    abstract fun bannerDao(): BannerDao
    abstract fun chatDao(): ChatDao
    abstract fun doctorSpecialtyDao(): DoctorSpecialtyDao
    abstract fun doctorDao(): DoctorDao
    abstract fun appointmentDao(): AppointmentDao
    abstract fun anamnesisDao(): AnamnesisDao
    abstract fun notificationsDao(): NotificationsDao
    abstract fun specialityDao(): SpecialityDao
    abstract fun userDao(): UserDao
}
