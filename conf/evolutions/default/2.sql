# Datos que el codigo busca y nada crea: los roles (20 primer contacto, 21 defensoria de la
# victima, 22 responsable de trabajo social) y la cedula de los folios, un conteo dentro del anio.

# --- !Ups

insert into security_role (id, name) values
  (1, 'admin'),
  (2, 'superusuario'),
  (3, 'receptorsolicitud'),
  (4, 'trabajadorSocial'),
  (5, 'responsablePsicologia'),
  (6, 'psicologo'),
  (7, 'auxiliarPsicologia'),
  (8, 'responsableGenero'),
  (9, 'genero'),
  (10, 'responsableDerechosHumanos'),
  (11, 'derechosHumanos'),
  (12, 'responsableOrientacion'),
  (13, 'abogadodefensor'),
  (14, 'responsableJuridico'),
  (15, 'subdirectorJuridico'),
  (16, 'coordinadorJuridico'),
  (17, 'auxiliarSubdirectorJuridico'),
  (18, 'auxiliarCoordinadorJuridico'),
  (19, 'auxiliarDefensoria'),
  (20, 'primercontacto'),
  (21, 'defensorEspecialista'),
  (22, 'responsableTrabajoSocial'),
  (23, 'politicasPublicas'),
  (24, 'responsableFondo'),
  (25, 'fondo'),
  (26, 'responsableRegistro'),
  (27, 'registro'),
  (28, 'responsableMedico'),
  (29, 'responsableOtroApoyo'),
  (30, 'secretariaTecnica'),
  (31, 'centroAtencionInformacion'),
  (32, 'juridicoConsultivo'),
  (33, 'comisionada'),
  (34, 'director'),
  (35, 'liderProyecto');

create trigger folio_solicitud_cedula before insert on folio_solicitud for each row
  set new.cedula = (select coalesce(max(f.cedula), 0) + 1 from folio_solicitud f where f.anio = new.anio);

create trigger folio_preregistro_cedula before insert on folio_preregistro for each row
  set new.cedula = (select coalesce(max(f.cedula), 0) + 1 from folio_preregistro f where f.anio = new.anio);

# --- !Downs

drop trigger if exists folio_preregistro_cedula;
drop trigger if exists folio_solicitud_cedula;
delete from security_role;
