/*
 * Copies a DoctorEntity's id, name, speciality, icon and specialty id into a DoctorEntity2, with
 * optional attended patients.
 */
package unnamed

import com.pelsaza.database.AttendedPatient
import java.util.ArrayList

fun DoctorEntity.toPersonalDoctor(attendedPatients: ArrayList<AttendedPatient>? = null): DoctorEntity2 {
  return DoctorEntity2(
    this.id,
    this.fullName,
    this.doctorSpeciality,
    this.icon,
    attendedPatients,
    this.specialtyId
  )
}
