# --- Created by Ebean DDL
# To stop Ebean DDL generation, remove this comment and start using Evolutions

# --- !Ups

create table accion (
  id                            bigint auto_increment not null,
  tipo_accion                   varchar(255),
  titulo                        varchar(255),
  fecha                         datetime(6),
  hora                          varchar(255),
  lugar                         varchar(255),
  municipio_id                  bigint,
  objetivo                      TEXT,
  observaciones                 TEXT,
  numero_asist                  integer,
  perfil_asist                  varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_accion primary key (id)
);

create table accion_representacion (
  id                            bigint auto_increment not null,
  accion                        varchar(255),
  materia_id                    bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_accion_representacion primary key (id)
);

create table acompanamiento_juridico (
  id                            bigint auto_increment not null,
  tipo_solicitante              varchar(255),
  tipo                          varchar(255),
  otra_instancia                varchar(255),
  tipo_expediente_penal         varchar(255),
  numero                        varchar(255),
  fecha                         datetime(6),
  hora                          varchar(255),
  lugar                         varchar(255),
  hora_termino_acompanamiento   varchar(255),
  nombre_imputado               varchar(255),
  nueva_audiencia               tinyint(1) default 0,
  fecha_audiencia               datetime(6),
  hora_audiencia                varchar(255),
  instancia_realiza_acompanamiento varchar(255),
  observaciones                 TEXT,
  servicio_id                   bigint,
  estatus                       varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_acompanamiento_juridico primary key (id)
);

create table acompaniamiento (
  id                            bigint auto_increment not null,
  tipo_acompaniamiento          varchar(255),
  fecha_asistencia              datetime(6),
  autoridad                     varchar(255),
  fecha_solicitud               datetime(6),
  fecha_acompaniamiento         datetime(6),
  observaciones                 TEXT,
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_acompaniamiento primary key (id)
);

create table actividad_penal (
  id                            bigint auto_increment not null,
  actividad_penal               varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_actividad_penal primary key (id)
);

create table actividad_prevencion (
  id                            bigint auto_increment not null,
  conclusion                    tinyint(1) default 0,
  tipo_valor                    varchar(255),
  descrip_tipo_actividad        TEXT,
  titulo                        varchar(255),
  fecha                         datetime(6),
  hora                          varchar(255),
  lugar                         varchar(255),
  quien_imparte                 varchar(255),
  numero_asist                  integer,
  numero_asist_hombres          integer,
  numero_asist_mujeres          integer,
  perfil_asist                  varchar(255),
  objetivo                      TEXT,
  observaciones                 TEXT,
  quien_solicita                varchar(255),
  estatus                       varchar(255),
  clasificacion                 varchar(255),
  municipio_id                  bigint,
  estado_id                     bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  prevencion_externa_id         bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_actividad_prevencion primary key (id)
);

create table acto_impugnado_apelacion_defensa (
  id                            bigint auto_increment not null,
  acto                          TEXT,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_acto_impugnado_apelacion_defensa primary key (id)
);

create table acto_impugnado_apelacion_representacion (
  id                            bigint auto_increment not null,
  acto                          varchar(255),
  tipo                          varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_acto_impugnado_apelacion_representacion primary key (id)
);

create table acuerdo_probatorio_auto_apertura_juicio_oral (
  id                            bigint auto_increment not null,
  auto_apertura_juicio_oral_id  bigint,
  acuerdo                       TEXT,
  constraint pk_acuerdo_probatorio_auto_apertura_juicio_oral primary key (id)
);

create table acusacion (
  id                            bigint auto_increment not null,
  fecha_audiencia_intermedia    datetime(6),
  hora_audiencia_intermedia     varchar(255),
  coadyuvancia                  tinyint(1) default 0,
  pena_medida_seguridad_solicitada TEXT,
  incluye_terminacion_anticipada_del_proceso tinyint(1) default 0,
  especifique_terminacion_anticipada_p TEXT,
  sometio_aprocedimiento_abreviado tinyint(1) default 0,
  observaciones                 TEXT,
  estatus                       varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  servicio_id                   bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_acusacion primary key (id)
);

create table acusacion_medio_prueba (
  acusacion_id                  bigint not null,
  medio_prueba_id               bigint not null,
  constraint pk_acusacion_medio_prueba primary key (acusacion_id,medio_prueba_id)
);

create table ambito_dependencia (
  id                            bigint auto_increment not null,
  clave                         integer,
  descripcion                   varchar(255),
  constraint pk_ambito_dependencia primary key (id)
);

create table amparo (
  id                            bigint auto_increment not null,
  organo_resuelve               varchar(255),
  acto_impugnado                varchar(255),
  fecha_acto_impugnado          datetime(6),
  fecha_impugnacion             datetime(6),
  turnado_ajuzgado_distrito_id  bigint,
  turnado_atribunales_colegiado_id bigint,
  turnado_asuprema_corte_id     bigint,
  otro_turnado                  varchar(255),
  numero_amparo                 varchar(255),
  incidencias_substanciacion    TEXT,
  fecha_celebracion_audiencia   datetime(6),
  fecha_resolucion              datetime(6),
  sentido_resolucion            varchar(255),
  promueve_suspension           tinyint(1) default 0,
  concede_provisional           tinyint(1) default 0,
  concede_definitiva            tinyint(1) default 0,
  observaciones                 TEXT,
  observaciones_provisional     TEXT,
  observaciones_definitiva      TEXT,
  tipo_amparo                   varchar(255),
  amparo_adhesivo               tinyint(1) default 0,
  materia_id                    bigint,
  nombre_quejoso                varchar(255),
  nombre_interesado             varchar(255),
  tipo_resolucion               varchar(255),
  num_expediente                varchar(255),
  solicitud_atencion_id         bigint,
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_amparo primary key (id)
);

create table amparo_autoridad (
  id                            bigint auto_increment not null,
  autoridad_responsable         varchar(255),
  amparo_id                     bigint,
  constraint pk_amparo_autoridad primary key (id)
);

create table amparo_bitacora (
  id                            bigint auto_increment not null,
  titulo                        varchar(255),
  descripcion                   TEXT,
  fecha_bitacora                datetime(6),
  amparo_id                     bigint,
  constraint pk_amparo_bitacora primary key (id)
);

create table api_persona_institucion (
  id                            bigint auto_increment not null,
  nombre_api                    varchar(255),
  direccion_api                 varchar(255),
  telefono_api                  varchar(255),
  tipo                          varchar(255),
  api_id                        bigint,
  tipo_moral                    tinyint(1) default 0,
  tipo_economico                tinyint(1) default 0,
  tipo_traslado                 tinyint(1) default 0,
  tipo_casa                     tinyint(1) default 0,
  tipo_otro                     tinyint(1) default 0,
  relacion_padre_madre          tinyint(1) default 0,
  relacion_hermano_hermana      tinyint(1) default 0,
  relacion_amigo_amiga          tinyint(1) default 0,
  relacion_otro                 tinyint(1) default 0,
  relacion_no_tiene             tinyint(1) default 0,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_api_persona_institucion primary key (id)
);

create table apoyo_institucional (
  id                            bigint auto_increment not null,
  tipo_apoyo                    varchar(255),
  fecha_canalizacion            datetime(6),
  nombre_tutor                  varchar(255),
  nombre_beneficiario           varchar(255),
  nivel_educativo               varchar(255),
  recibio_beneficio             tinyint(1) default 0,
  porque_recibio                varchar(255),
  nombre_solicitante            varchar(255),
  atencion_requerida            varchar(255),
  diagnostico                   TEXT,
  municipio_radica_id           bigint,
  acudio_cita                   tinyint(1) default 0,
  porque_cita                   varchar(255),
  fecha_cita                    datetime(6),
  nombre_programa               varchar(255),
  recibio_apoyo                 tinyint(1) default 0,
  porque_apoyo                  varchar(255),
  institucion                   varchar(255),
  proyecto_interes              varchar(255),
  seguimiento                   varchar(255),
  nombre_usuario                varchar(255),
  edad                          integer,
  telefono                      varchar(255),
  municipio_id                  bigint,
  observaciones                 TEXT,
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  temporalidad                  varchar(255),
  fecha_entrega                 datetime(6),
  fecha_conclusion_apoyo        datetime(6),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_apoyo_institucional primary key (id)
);

create table apoyo_privado (
  id                            bigint auto_increment not null,
  fecha                         datetime(6),
  lugar                         varchar(255),
  finalidad_gestion             TEXT,
  autoridad_contacto            varchar(255),
  cargo_autoridad               varchar(255),
  nombre_donante                varchar(255),
  domicilio_donante             varchar(255),
  telefono_donante              varchar(255),
  objetivo_visita               TEXT,
  estatus                       varchar(255),
  observaciones                 TEXT,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  servicio_id                   bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_apoyo_privado primary key (id)
);

create table apoyo_victima_delito (
  id                            bigint auto_increment not null,
  fecha                         datetime(6),
  servicio_id                   bigint,
  estatus                       varchar(255),
  nombre_quien_recibe           varchar(255),
  paterno_quien_recibe          varchar(255),
  materno_quien_recibe          varchar(255),
  quien_recibe_segundo          varchar(255),
  parentesco                    varchar(255),
  documento_identificacion      varchar(255),
  lugar_apoyo                   varchar(255),
  recibe_apoyo                  varchar(255),
  municipio_id                  bigint,
  forma_pago                    varchar(255),
  monto                         decimal(14,2),
  observaciones                 TEXT,
  observaciones_cancelacion     TEXT,
  path_ecm                      varchar(255),
  fondo_recurso_id              bigint,
  gasto_id                      bigint,
  tipo_apoyo_id                 bigint,
  clasificacion                 tinyint(1) default 0,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_apoyo_victima_delito primary key (id)
);

create table apoyo_victima_derecho_humano (
  id                            bigint auto_increment not null,
  fecha                         datetime(6),
  nombre_quien_recibe           varchar(255),
  paterno_quien_recibe          varchar(255),
  materno_quien_recibe          varchar(255),
  parentesco                    varchar(255),
  documento_identificacion      varchar(255),
  lugar_apoyo                   varchar(255),
  recibe_apoyo_dh               varchar(255),
  monto                         decimal(14,2),
  municipio_id                  bigint,
  forma_pago                    varchar(255),
  observaciones                 TEXT,
  observaciones_cancelacion_dh  TEXT,
  fondo_recurso_id              bigint,
  path_ecm                      varchar(255),
  servicio_id                   bigint,
  estatus                       varchar(255),
  gasto_id                      bigint,
  tipo_apoyo_id                 bigint,
  clasificacion                 tinyint(1) default 0,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_apoyo_victima_derecho_humano primary key (id)
);

create table area_queja (
  id                            bigint auto_increment not null,
  area                          varchar(255),
  descripcion_area              TEXT,
  requiere_respuesta            tinyint(1) default 0,
  respuesta_area                TEXT,
  fecha_respuesta               datetime(6),
  usuario_respuesta_id          bigint,
  queja_id                      bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_area_queja primary key (id)
);

create table asignacion_servicio (
  id                            bigint auto_increment not null,
  assigned_to_id                bigint,
  servicio_id                   bigint,
  activo                        tinyint(1) default 0,
  assigned                      datetime(6) not null,
  constraint pk_asignacion_servicio primary key (id)
);

create table asignacion_subservicio (
  id                            bigint auto_increment not null,
  tipo_subservicio              varchar(255),
  assigned_to_id                bigint,
  id_subservicio                bigint,
  activo                        tinyint(1) default 0,
  assigned                      datetime(6) not null,
  constraint pk_asignacion_subservicio primary key (id)
);

create table asistencia (
  id                            bigint auto_increment not null,
  tipo                          varchar(255),
  tipo_expediente_penal         varchar(255),
  numero                        varchar(255),
  nombre_solicita               varchar(255),
  institucion_solicita          varchar(255),
  descripcion_asistencia        TEXT,
  fecha_asistencia              datetime(6),
  hora_asistencia               varchar(255),
  lugar_asistencia              varchar(255),
  hora_termino_asistencia       varchar(255),
  referencia                    varchar(255),
  nombre_imputado               varchar(255),
  tipo_asistencia               varchar(255),
  tipo_acompaniamiento          varchar(255),
  otro_tipo_acompaniamiento     varchar(255),
  estatus                       varchar(255),
  nueva_audiencia               tinyint(1) default 0,
  fecha_audiencia               datetime(6),
  hora_audiencia                varchar(255),
  servicio_id                   bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_asistencia primary key (id)
);

create table asistencia_victima (
  asistencia_id                 bigint not null,
  victima_id                    bigint not null,
  constraint pk_asistencia_victima primary key (asistencia_id,victima_id)
);

create table asunto (
  id                            bigint auto_increment not null,
  lugar                         varchar(255),
  fecha                         datetime(6),
  titulo                        varchar(255),
  descripcion                   TEXT,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_asunto primary key (id)
);

create table asunto_derivado (
  id                            bigint auto_increment not null,
  numero_expediente             varchar(255),
  seguimiento_especial          tinyint(1) default 0,
  clasificacion_id              bigint,
  tipo_representacion_id        bigint,
  primer_entrevista             TEXT,
  fecha_entrevista              datetime(6),
  estatus                       varchar(255),
  fase_asunto_derivado          varchar(255),
  descripcion_otra_fase         varchar(255),
  juzgado_competente_id         bigint,
  coordinacion_id               bigint,
  path_ecm                      varchar(255),
  oficio_patrocinio             tinyint(1) default 0,
  folio_oficio                  varchar(255),
  returnado                     tinyint(1) default 0,
  path_ecm_oficio_patrocinio    varchar(255),
  fecha_folio_oficio            datetime(6),
  path_ecm_suspension_patrocinio varchar(255),
  historial_de_id               bigint,
  updated_by_id                 bigint,
  updated                       datetime(6) not null,
  created                       datetime(6) not null,
  constraint pk_asunto_derivado primary key (id)
);

create table asunto_derivado_accion_representacion (
  asunto_derivado_id            bigint not null,
  accion_representacion_id      bigint not null,
  constraint pk_asunto_derivado_accion_representacion primary key (asunto_derivado_id,accion_representacion_id)
);

create table atencion (
  id                            bigint auto_increment not null,
  tipo_atencion                 varchar(255),
  fecha_solicitud               datetime(6),
  tipo_solicitante              varchar(255),
  observaciones                 TEXT,
  servicio_id                   bigint,
  estatus                       varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_atencion primary key (id)
);

create table atencion_primer_interviniente (
  id                            bigint auto_increment not null,
  solicitud_atencion_id         bigint,
  fecha_solicitud               datetime(6),
  motivo_visita                 TEXT,
  escolaridad                   varchar(255),
  lengua_indigena               tinyint(1) default 0,
  habla_indigena                varchar(255),
  tipo_casa_vive                varchar(255),
  trabajo_remunerado            tinyint(1) default 0,
  especifique_trabajo           varchar(255),
  zona_geografica               varchar(255),
  tipo_psicologico              tinyint(1) default 0,
  tipo_sexual                   tinyint(1) default 0,
  tipo_economico                tinyint(1) default 0,
  tipo_patrimonial              tinyint(1) default 0,
  tipo_fisica                   tinyint(1) default 0,
  modalidad_familiar            tinyint(1) default 0,
  modalidad_laboral             tinyint(1) default 0,
  modalidad_comunitaria         tinyint(1) default 0,
  modalidad_institucional       tinyint(1) default 0,
  tiene_lesiones                tinyint(1) default 0,
  especifique_lesiones          varchar(255),
  pedido_ayuda                  tinyint(1) default 0,
  especifique_ayuda             varchar(255),
  nombre_generador              varchar(255),
  paterno_generador             varchar(255),
  materno_generador             varchar(255),
  edad_generador                integer,
  sexo_generador                varchar(255),
  relacion_parentesco_id        bigint,
  tiempo_relacion               varchar(255),
  ocupacion_api_id              bigint,
  lugar_trabajo                 varchar(255),
  domicilio_generador           varchar(255),
  telefono_generador            varchar(255),
  tienen_hijos                  tinyint(1) default 0,
  ubicacion_actual              varchar(255),
  tiene_recursos                tinyint(1) default 0,
  apoyo_persona                 tinyint(1) default 0,
  apoyo_institucion             tinyint(1) default 0,
  resumen_violencia             TEXT,
  opciones_servicios            TEXT,
  plan_accion                   TEXT,
  canalizacion                  TEXT,
  observaciones                 TEXT,
  create_by_id                  bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_atencion_primer_interviniente primary key (id)
);

create table audiencia_conclusion (
  id                            bigint auto_increment not null,
  hora_audiencia                varchar(255),
  fecha_audiencia               datetime(6),
  conclusion_victima            tinyint(1) default 0,
  conclusion_imputado           tinyint(1) default 0,
  conclusion_ministerio         tinyint(1) default 0,
  sobreseimiento                tinyint(1) default 0,
  fecha_nueva_audiencia         datetime(6),
  hora_nueva_audiencia          varchar(255),
  celebro_audiencia             tinyint(1) default 0,
  fecha_nueva_audiencia_c       datetime(6),
  hora_nueva_audiencia_c        varchar(255),
  otra_audiencia                tinyint(1) default 0,
  fecha_otra_audiencia          datetime(6),
  hora_otra_audiencia           varchar(255),
  observaciones                 TEXT,
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_audiencia_conclusion primary key (id)
);

create table audiencia_intermedia (
  id                            bigint auto_increment not null,
  fecha_celebracion_audiencia   datetime(6),
  hora_celebracion_audiencia    varchar(255),
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_audiencia_intermedia primary key (id)
);

create table audiencia_intermedia_medio_prueba (
  audiencia_intermedia_id       bigint not null,
  medio_prueba_id               bigint not null,
  constraint pk_audiencia_intermedia_medio_prueba primary key (audiencia_intermedia_id,medio_prueba_id)
);

create table audiencia_juicio (
  id                            bigint auto_increment not null,
  celebra_audiencia             tinyint(1) default 0,
  motivo                        TEXT,
  comentarios                   TEXT,
  nueva_fecha_audiencia         datetime(6),
  hora_audiencia                varchar(255),
  estatus                       varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  servicio_id                   bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_audiencia_juicio primary key (id)
);

create table audiencia_vista_oral (
  id                            bigint auto_increment not null,
  comentarios                   TEXT,
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_audiencia_vista_oral primary key (id)
);

create table audiencia_vista_oral_medio_prueba (
  audiencia_vista_oral_id       bigint not null,
  medio_prueba_id               bigint not null,
  constraint pk_audiencia_vista_oral_medio_prueba primary key (audiencia_vista_oral_id,medio_prueba_id)
);

create table auto_apertura_juicio_oral (
  id                            bigint auto_increment not null,
  organo_jurisdiccional_juicio_id bigint,
  fecha_audiencia_juicio        datetime(6),
  hora_audiencia_juicio         varchar(255),
  observaciones                 TEXT,
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_auto_apertura_juicio_oral primary key (id)
);

create table auto_apertura_juicio_oral_medio_prueba (
  auto_apertura_juicio_oral_id  bigint not null,
  medio_prueba_id               bigint not null,
  constraint pk_auto_apertura_juicio_oral_medio_prueba primary key (auto_apertura_juicio_oral_id,medio_prueba_id)
);

create table auto_apertura_juicio_oral_medio_prueba_historial (
  id                            bigint auto_increment not null,
  medio_prueba_id               bigint,
  id_penal                      bigint,
  constraint pk_auto_apertura_juicio_oral_medio_prueba_historial primary key (id)
);

create table calidad_migratoria (
  id                            bigint auto_increment not null,
  descripcion                   varchar(255),
  clave                         bigint,
  se_refiere                    varchar(255),
  constraint pk_calidad_migratoria primary key (id)
);

create table canalizacion_externa (
  id                            bigint auto_increment not null,
  institucion_dep_id            bigint,
  oficio                        varchar(255),
  fecha_canalizacion            datetime(6),
  servicios_desean              TEXT,
  region_id                     bigint,
  municipio_id                  bigint,
  servicio_id                   bigint,
  fecha_vigencia                datetime(6),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_canalizacion_externa primary key (id)
);

create table cita (
  id                            bigint auto_increment not null,
  acciones                      TEXT,
  fecha                         datetime(6),
  lugar                         TEXT,
  hora                          varchar(255),
  servicio_id                   bigint,
  historico_de_id               bigint,
  estatus                       varchar(255),
  tipo_subservicio              varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  usuario_asignado_id           bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_cita primary key (id)
);

create table clasificacion_seguimiento_especial (
  id                            bigint auto_increment not null,
  clasificacion                 varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_clasificacion_seguimiento_especial primary key (id)
);

create table comite_area_asignada (
  id                            bigint auto_increment not null,
  comite_multidisciplinario_evaluador_id bigint,
  id_comite                     bigint,
  area                          varchar(255),
  estatus                       varchar(255),
  respuesta                     TEXT,
  observaciones                 TEXT,
  observaciones_areas           TEXT,
  path_ecm                      varchar(255),
  usuario_respuesta_id          bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_comite_area_asignada primary key (id)
);

create table comite_multidisciplinario_evaluador (
  id                            bigint auto_increment not null,
  tipo_id                       bigint,
  otro_tipo                     varchar(255),
  fecha_solicitud               datetime(6),
  solicitante                   varchar(255),
  tipo_solicitud_id             bigint,
  descripcion                   TEXT,
  fecha_sesion                  datetime(6),
  acuerdos                      TEXT,
  estatus                       varchar(255),
  servicio_id                   bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_comite_multidisciplinario_evaluador primary key (id)
);

create table comite_multidisciplinario_evaluador_medida_reparacion (
  comite_multidisciplinario_evaluador_id bigint not null,
  medida_reparacion_id          bigint not null,
  constraint pk_comite_multidisciplinario_evaluador_medida_reparacion primary key (comite_multidisciplinario_evaluador_id,medida_reparacion_id)
);

create table comparecencia (
  id                            bigint auto_increment not null,
  fecha_actividad               datetime(6),
  tipo_actividad_penal_id       bigint,
  tipo_actividad_ad             varchar(255),
  fecha_actividad_ad            datetime(6),
  actividad_penal_id            bigint,
  informe_atencion              TEXT,
  historico_de_id               bigint,
  tipo_subservicio              varchar(255),
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_comparecencia primary key (id)
);

create table competencia_hecho_victimizante (
  id                            bigint auto_increment not null,
  clave                         integer,
  descripcion                   varchar(255),
  constraint pk_competencia_hecho_victimizante primary key (id)
);

create table conclusion_asunto_derivado (
  id                            bigint auto_increment not null,
  fecha_conclusion              datetime(6),
  fecha_notificacion            datetime(6),
  fecha_aceptacion              datetime(6),
  observaciones_conclusion      TEXT,
  fecha_archivo                 datetime(6),
  tipo_conclusion_id            bigint,
  asunto_derivado_id            bigint,
  sentido_resolucion            varchar(255),
  estatus                       varchar(255),
  motivo_rechazo                TEXT,
  fecha_aprobacion              datetime(6),
  usuario_aprobacion_id         bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_conclusion_asunto_derivado primary key (id)
);

create table conclusion_penal (
  id                            bigint auto_increment not null,
  fecha_conclusion              datetime(6),
  fecha_notificacion            datetime(6),
  fecha_aceptacion              datetime(6),
  observaciones_conclusion      TEXT,
  fecha_archivo                 datetime(6),
  tipo_conclusion_id            bigint,
  penal_id                      bigint,
  sentido_resolucion            varchar(255),
  estatus                       varchar(255),
  motivo_rechazo                TEXT,
  fecha_aprobacion              datetime(6),
  usuario_aprobacion_id         bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_conclusion_penal primary key (id)
);

create table conclusion_servicio (
  id                            bigint auto_increment not null,
  motivo_conclusion             TEXT,
  observaciones                 TEXT,
  fecha_conclusion              datetime(6),
  fecha_notificacion            datetime(6),
  servicio_id                   bigint,
  historico_de_id               bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_conclusion_servicio primary key (id)
);

create table conclusion_solicitud_atencion (
  id                            bigint auto_increment not null,
  solicitud_atencion_id         bigint,
  usuario_conclusion_id         bigint,
  path_ecm                      varchar(255),
  fecha_conclusion              datetime(6) not null,
  constraint uq_conclusion_solicitud_atencion_solicitud_atencion_id unique (solicitud_atencion_id),
  constraint pk_conclusion_solicitud_atencion primary key (id)
);

create table conclusion_violencia_genero (
  id                            bigint auto_increment not null,
  motivo_conclusion             TEXT,
  observaciones                 TEXT,
  fecha_conclusion              datetime(6),
  fecha_notificacion            datetime(6),
  solicitud_atencion_id         bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_conclusion_violencia_genero primary key (id)
);

create table configuracion (
  id                            bigint auto_increment not null,
  demo                          tinyint(1) default 0,
  company_name                  varchar(255),
  fecha_creacion                datetime(6),
  fecha_actualizacion           datetime(6),
  logo                          LONGBLOB,
  favicon                       LONGBLOB,
  copyright                     varchar(255),
  telefono                      varchar(255),
  contact_email                 varchar(255),
  website                       varchar(255),
  email_origen                  varchar(255),
  contrasenia                   varchar(255),
  host                          varchar(255),
  auth                          varchar(255),
  port                          varchar(255),
  starttls                      varchar(255),
  type_server_smtp              varchar(255),
  facebook                      varchar(255),
  twitter                       varchar(255),
  user_alfresco                 varchar(255),
  pass_alfresco                 varchar(255),
  url_alfresco                  varchar(255),
  id_alfresco                   varchar(255),
  folder_base_alfresco          varchar(255),
  aspectos_activos              varchar(255),
  enviar_alarmas                varchar(255),
  debug_alarmas                 varchar(255),
  folder_app_latex              varchar(255),
  borrar_temp                   varchar(255),
  leyenda_report                varchar(255),
  ws_activo                     varchar(255),
  user_pgj                      varchar(255),
  pass_pgj                      varchar(255),
  url_pgj                       varchar(255),
  app_secret                    varchar(255),
  app_key                       varchar(255),
  user_pje                      varchar(255),
  pass_pje                      varchar(255),
  url_pje                       varchar(255),
  response_temp_pje             varchar(255),
  url_sigi                      varchar(255),
  time_out                      varchar(255),
  constraint pk_configuracion primary key (id)
);

create table contabilidad_fondo (
  id                            bigint auto_increment not null,
  fecha_inicial                 datetime(6),
  fecha_final                   datetime(6),
  saldo_inicial                 decimal(14,2),
  fondo_recurso                 varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_contabilidad_fondo primary key (id)
);

create table control_detencion (
  id                            bigint auto_increment not null,
  juzgado_control_id            bigint,
  tipo_audiencia                varchar(255),
  tipo_detencion                varchar(255),
  clasificacion_audiencia       varchar(255),
  es_legal                      tinyint(1) default 0,
  fecha_audiencia               datetime(6),
  hora_audiencia                varchar(255),
  fecha_maxima_termino          datetime(6),
  fecha_disposicion             datetime(6),
  hora_disposicion              varchar(255),
  se_acoplo                     tinyint(1) default 0,
  observaciones                 TEXT,
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_control_detencion primary key (id)
);

create table coordinacion (
  id                            bigint auto_increment not null,
  coordinacion                  varchar(255),
  evaluacion_mes1               tinyint(1) default 0,
  evaluacion_mes2               tinyint(1) default 0,
  evaluacion_mes3               tinyint(1) default 0,
  created_by_id                 bigint,
  subdireccion_id               bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_coordinacion primary key (id)
);

create table declaracion_inicial_menor (
  id                            bigint auto_increment not null,
  organo_jurisdiccional_id      bigint,
  hora_aprehension              varchar(255),
  fecha_aprehension             datetime(6),
  duplicidad_termino            tinyint(1) default 0,
  hora_termino                  varchar(255),
  fecha_termino                 datetime(6),
  hora_audiencia                varchar(255),
  fecha_audiencia               datetime(6),
  observaciones                 TEXT,
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_declaracion_inicial_menor primary key (id)
);

create table declaracion_inicial_menor_delito (
  declaracion_inicial_menor_id  bigint not null,
  delito_id                     bigint not null,
  constraint pk_declaracion_inicial_menor_delito primary key (declaracion_inicial_menor_id,delito_id)
);

create table delito (
  id                            bigint auto_increment not null,
  delito                        TEXT,
  violencia_genero              tinyint(1) default 0,
  materia_id                    bigint,
  constraint pk_delito primary key (id)
);

create table demandado (
  id                            bigint auto_increment not null,
  nombre                        varchar(255),
  paterno                       varchar(255),
  materno                       varchar(255),
  servicio_id                   bigint,
  asunto_derivado_id            bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_demandado primary key (id)
);

create table despensa (
  id                            bigint auto_increment not null,
  hora_solicitud                varchar(255),
  fecha_solicitud               datetime(6),
  nombre_solicitante            varchar(255),
  tipo_despensa                 varchar(255),
  intervalo                     varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_despensa primary key (id)
);

create table determinacion (
  id                            bigint auto_increment not null,
  determinacion_mp_id           bigint,
  fecha                         datetime(6),
  comentarios                   TEXT,
  impugnacion                   tinyint(1) default 0,
  fecha_impugnacion             datetime(6),
  estatus                       varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  servicio_id                   bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_determinacion primary key (id)
);

create table determinacion_impugna_rec_consideracion (
  id                            bigint auto_increment not null,
  determinacion                 varchar(255),
  constraint pk_determinacion_impugna_rec_consideracion primary key (id)
);

create table determinacion_mp (
  id                            bigint auto_increment not null,
  nombre                        varchar(255),
  tipo                          varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_determinacion_mp primary key (id)
);

create table dia_festivo (
  id                            bigint auto_increment not null,
  all_years                     tinyint(1) default 0,
  dia                           integer,
  mes                           integer,
  fecha                         datetime(6),
  descripcion                   TEXT,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_dia_festivo primary key (id)
);

create table diagnostico_situacional (
  id                            bigint auto_increment not null,
  fecha                         datetime(6),
  objetivo                      TEXT,
  antecedentes                  TEXT,
  diagnostico                   TEXT,
  propuestas                    TEXT,
  path_ecm                      varchar(255),
  solicitud_atencion_id         bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_diagnostico_situacional primary key (id)
);

create table dictamen (
  id                            bigint auto_increment not null,
  num_expediente_dh             varchar(255),
  num_recomendacion             varchar(255),
  autoridad_dirigida            varchar(255),
  numero                        varchar(255),
  estatus                       varchar(255),
  tipo_subservicio              varchar(255),
  servicio_id                   bigint,
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_dictamen primary key (id)
);

create table dictamen_secretaria (
  id                            bigint auto_increment not null,
  solicitud_atencion_id         bigint,
  turnado                       varchar(255),
  observaciones                 TEXT,
  num_expediente_dh             varchar(255),
  num_recomendacion             varchar(255),
  autoridad_dirigida            varchar(255),
  numero                        varchar(255),
  estatus                       varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_dictamen_secretaria primary key (id)
);

create table distrito (
  id                            bigint auto_increment not null,
  distrito                      varchar(255),
  estado_id                     bigint,
  constraint pk_distrito primary key (id)
);

create table documento_accion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  accion_id                     bigint,
  constraint pk_documento_accion primary key (id)
);

create table documento_acompanamiento (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  acompanamiento_juridico_id    bigint,
  constraint pk_documento_acompanamiento primary key (id)
);

create table documento_acompaniamiento (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  acompaniamiento_id            bigint,
  constraint pk_documento_acompaniamiento primary key (id)
);

create table documento_actividad_prevencion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  actividad_prevencion_id       bigint,
  constraint pk_documento_actividad_prevencion primary key (id)
);

create table documento_acusacion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  acusacion_id                  bigint,
  constraint pk_documento_acusacion primary key (id)
);

create table documento_amparo (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  amparo_id                     bigint,
  constraint pk_documento_amparo primary key (id)
);

create table documento_api (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  atencion_primer_interviniente_id bigint,
  constraint pk_documento_api primary key (id)
);

create table documento_apoyo_derecho_humano (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  tipo                          varchar(255),
  apoyo_victima_derecho_humano_id bigint,
  constraint pk_documento_apoyo_derecho_humano primary key (id)
);

create table documento_apoyo_institucional (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  apoyo_institucional_id        bigint,
  constraint pk_documento_apoyo_institucional primary key (id)
);

create table documento_apoyo_privado (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  apoyo_privado_id              bigint,
  constraint pk_documento_apoyo_privado primary key (id)
);

create table documento_apoyo_victima_delito (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  apoyo_victima_delito_id       bigint,
  tipo                          varchar(255),
  constraint pk_documento_apoyo_victima_delito primary key (id)
);

create table documento_area_queja (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  area_queja_id                 bigint,
  constraint pk_documento_area_queja primary key (id)
);

create table documento_asistencia (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  asistencia_id                 bigint,
  constraint pk_documento_asistencia primary key (id)
);

create table documento_atencion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  atencion_id                   bigint,
  constraint pk_documento_atencion primary key (id)
);

create table documento_audiencia_conclusion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  audiencia_conlusion_id        bigint,
  constraint pk_documento_audiencia_conclusion primary key (id)
);

create table documento_audiencia_intermedia (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  audiencia_intermedia_id       bigint,
  constraint pk_documento_audiencia_intermedia primary key (id)
);

create table documento_audiencia_juicio (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  audiencia_juicio_id           bigint,
  constraint pk_documento_audiencia_juicio primary key (id)
);

create table documento_audiencia_vista_oral (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  audiencia_vista_oral_id       bigint,
  constraint pk_documento_audiencia_vista_oral primary key (id)
);

create table documento_auto_apertura_juicio_oral (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  auto_apertura_juicio_oral_id  bigint,
  constraint pk_documento_auto_apertura_juicio_oral primary key (id)
);

create table documento_comite_multidisciplinario_evaluador (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  comite_multidisciplinario_evaluador_id bigint,
  tipo                          varchar(255),
  constraint pk_documento_comite_multidisciplinario_evaluador primary key (id)
);

create table documento_comparecencia (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  comparecencia_id              bigint,
  constraint pk_documento_comparecencia primary key (id)
);

create table documento_conclusion_asunto_derivado (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  conclusion_asunto_derivado_id bigint,
  constraint pk_documento_conclusion_asunto_derivado primary key (id)
);

create table documento_conclusion_penal (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  conclusion_penal_id           bigint,
  constraint pk_documento_conclusion_penal primary key (id)
);

create table documento_conclusion_servicio (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  conclusion_servicio_id        bigint,
  constraint pk_documento_conclusion_servicio primary key (id)
);

create table documento_conclusion_violencia_genero (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  conclusion_violencia_genero_id bigint,
  constraint pk_documento_conclusion_violencia_genero primary key (id)
);

create table documento_contabilidad_fondo (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  fondo_id                      bigint,
  contabilidad_fondo_id         bigint,
  tipo                          varchar(255),
  constraint pk_documento_contabilidad_fondo primary key (id)
);

create table documento_control_detencion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  control_detencion_id          bigint,
  constraint pk_documento_control_detencion primary key (id)
);

create table documento_declaracion_inicial_menor (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  declaracion_inicial_menor_id  bigint,
  constraint pk_documento_declaracion_inicial_menor primary key (id)
);

create table documento_despensa (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  despensa_id                   bigint,
  constraint pk_documento_despensa primary key (id)
);

create table documento_determinacion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  determinacion_id              bigint,
  constraint pk_documento_determinacion primary key (id)
);

create table documento_diagnostico_situacional (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  diagnostico_situacional_id    bigint,
  constraint pk_documento_diagnostico_situacional primary key (id)
);

create table documento_dictamen_dh (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  dictamen_id                   bigint,
  constraint pk_documento_dictamen_dh primary key (id)
);

create table documento_dictamen_secretaria (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  dictamen_secretaria_id        bigint,
  tipo                          varchar(255),
  constraint pk_documento_dictamen_secretaria primary key (id)
);

create table documento_entrevista (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  entrevista_id                 bigint,
  constraint pk_documento_entrevista primary key (id)
);

create table documento_estudio_social (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  estudio_social_id             bigint,
  constraint pk_documento_estudio_social primary key (id)
);

create table documento_evaluacion_psicologica (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  evaluacion_psicologica_id     bigint,
  constraint pk_documento_evaluacion_psicologica primary key (id)
);

create table documento_fase (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  fase_id                       bigint,
  constraint pk_documento_fase primary key (id)
);

create table documento_ficha_satisfaccion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  ficha_satisfaccion_id         bigint,
  constraint pk_documento_ficha_satisfaccion primary key (id)
);

create table documento_folio_victima (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  folio_victima_id              bigint,
  folio_victima_dh_id           bigint,
  constraint pk_documento_folio_victima primary key (id)
);

create table documento_formulacion_imputacion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  formulacion_imputacion_id     bigint,
  constraint pk_documento_formulacion_imputacion primary key (id)
);

create table documento_fud (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  formato_unico_declaracion_id  bigint,
  constraint pk_documento_fud primary key (id)
);

create table documento_historico_conclusion_servicio (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  historico_conclusion_servicio_id bigint,
  constraint pk_documento_historico_conclusion_servicio primary key (id)
);

create table documento_identidad (
  id                            bigint auto_increment not null,
  clave                         integer,
  descripcion                   varchar(255),
  constraint pk_documento_identidad primary key (id)
);

create table documento_impugnacion_federal (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  impugnacion_federal_id        bigint,
  constraint pk_documento_impugnacion_federal primary key (id)
);

create table documento_impugnacion_local (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  impugnacion_local_id          bigint,
  constraint pk_documento_impugnacion_local primary key (id)
);

create table documento_interoperabilidad (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  servicio_id                   bigint,
  tipo                          varchar(255),
  constraint pk_documento_interoperabilidad primary key (id)
);

create table documento_intervencion_psicoterapeutica (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  intervencion_psicoterapeutica_id bigint,
  constraint pk_documento_intervencion_psicoterapeutica primary key (id)
);

create table documento_investigacion_complementaria (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  investigacion_complementaria_id bigint,
  constraint pk_documento_investigacion_complementaria primary key (id)
);

create table documento_medida_cautelar (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  medida_cautelar_id            bigint,
  constraint pk_documento_medida_cautelar primary key (id)
);

create table documento_medida_proteccion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  medida_proteccion_id          bigint,
  constraint pk_documento_medida_proteccion primary key (id)
);

create table documento_medio_impugnacion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  medio_impugnacion_representacion_id bigint,
  constraint pk_documento_medio_impugnacion primary key (id)
);

create table documento_observacion_comite (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  comite_area_asignada_id       bigint,
  tipo                          varchar(255),
  constraint pk_documento_observacion_comite primary key (id)
);

create table documento_orientacion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  orientacion_id                bigint,
  constraint pk_documento_orientacion primary key (id)
);

create table documento_otra_audiencia (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  otra_audiencia_id             bigint,
  constraint pk_documento_otra_audiencia primary key (id)
);

create table documento_otra_intervencion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  otra_intervencion_id          bigint,
  constraint pk_documento_otra_intervencion primary key (id)
);

create table documento_otro_gasto (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  tipo                          varchar(255),
  otro_gasto_id                 bigint,
  constraint pk_documento_otro_gasto primary key (id)
);

create table documento_patrocinio (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  id_subservicio                bigint,
  tipo                          varchar(255),
  constraint pk_documento_patrocinio primary key (id)
);

create table documento_prevencion_externa (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  prevencion_externa_id         bigint,
  constraint pk_documento_prevencion_externa primary key (id)
);

create table documento_profesionalizacion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  profesionalizacion_id         bigint,
  constraint pk_documento_profesionalizacion primary key (id)
);

create table documento_queja (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  queja_id                      bigint,
  constraint pk_documento_queja primary key (id)
);

create table documento_recurso (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  recurso_id                    bigint,
  constraint pk_documento_recurso primary key (id)
);

create table documento_recurso_reconsideracion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  recurso_reconsideracion_id    bigint,
  constraint pk_documento_recurso_reconsideracion primary key (id)
);

create table documento_renavi (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  renavi_id                     bigint,
  tipo_documento                varchar(255),
  constraint pk_documento_renavi primary key (id)
);

create table documento_reporte_actividad (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  reporte_actividad_id          bigint,
  constraint pk_documento_reporte_actividad primary key (id)
);

create table documento_resolucion_definitiva (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  resolucion_definitiva_id      bigint,
  constraint pk_documento_resolucion_definitiva primary key (id)
);

create table documento_respuesta_comite (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  comite_area_asignada_id       bigint,
  tipo                          varchar(255),
  constraint pk_documento_respuesta_comite primary key (id)
);

create table documento_sentencia (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  sentencia_id                  bigint,
  constraint pk_documento_sentencia primary key (id)
);

create table documento_solicitud (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  solicitud_atencion_id         bigint,
  tipo                          varchar(255),
  constraint pk_documento_solicitud primary key (id)
);

create table documento_solicitud_conclusion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  conclusionsolicitud_atencion_id bigint,
  constraint uq_documento_solicitud_conclusion_conclusionsolicitud_ate_1 unique (conclusionsolicitud_atencion_id),
  constraint pk_documento_solicitud_conclusion primary key (id)
);

create table documento_suspension_patrocinio_asunto_derivado (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  asunto_derivado_id            bigint,
  constraint pk_documento_suspension_patrocinio_asunto_derivado primary key (id)
);

create table documento_suspension_patrocinio_penal (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  penal_id                      bigint,
  constraint pk_documento_suspension_patrocinio_penal primary key (id)
);

create table documento_victima (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  victima_id                    bigint,
  tipo_documento                varchar(255),
  otro_tipo_documento           varchar(255),
  constraint pk_documento_victima primary key (id)
);

create table documento_vinculacion (
  id                            bigint auto_increment not null,
  uuid_ecm                      varchar(255),
  name_ecm                      varchar(255),
  path_ecm                      varchar(255),
  content_type                  varchar(255),
  created_by_id                 bigint,
  vinculacion_id                bigint,
  constraint pk_documento_vinculacion primary key (id)
);

create table egreso (
  id                            bigint auto_increment not null,
  descripcion                   TEXT,
  fecha                         datetime(6),
  monto                         decimal(14,2),
  fondo_recurso_id              bigint,
  forma_pago                    varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_egreso primary key (id)
);

create table entrevista (
  id                            bigint auto_increment not null,
  fecha_inicio_abogado          datetime(6),
  fecha_inicio_atencion_defensoria datetime(6),
  fecha_denuncia                datetime(6),
  asistencia_declaracion_abogado tinyint(1) default 0,
  existe_detenido               tinyint(1) default 0,
  comentarios                   TEXT,
  estatus                       varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  servicio_id                   bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_entrevista primary key (id)
);

create table estado (
  id                            bigint auto_increment not null,
  clave                         integer,
  estado                        varchar(255),
  pais_id                       bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  activo                        tinyint(1) default 0,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_estado primary key (id)
);

create table estudio_social (
  id                            bigint auto_increment not null,
  tipo_atencion                 varchar(255),
  fecha_atencion                datetime(6),
  solicitante                   varchar(255),
  termino                       varchar(255),
  horas                         varchar(255),
  dias                          varchar(255),
  fecha_entrega                 datetime(6),
  observaciones                 TEXT,
  fecha_realizacion             datetime(6),
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  tipo_reparacion               varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_estudio_social primary key (id)
);

create table etapa_procesal (
  id                            bigint auto_increment not null,
  etapa                         varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_etapa_procesal primary key (id)
);

create table etnia (
  id                            bigint auto_increment not null,
  nombre                        varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_etnia primary key (id)
);

create table evaluacion_coordinador (
  id                            bigint auto_increment not null,
  coordinador_id                bigint,
  trimestre_evaluado            varchar(255),
  anio_evaluado                 integer,
  puntualidad                   varchar(255),
  eficiencia                    varchar(255),
  organizacion                  varchar(255),
  trabajo_en_equipo             varchar(255),
  compromiso                    varchar(255),
  cumplimiento_instrucciones_dadas_superiores varchar(255),
  vigila_cumplimiento_trabajo_asesores_juridicos varchar(255),
  conduce_prudencia_situaciones_requieren_liderazgo varchar(255),
  distribuye_manera_equitativa_trabajo_personala_cargo varchar(255),
  nombre_usuario1               varchar(255),
  calificacion_usuario1         varchar(255),
  nombre_usuario2               varchar(255),
  calificacion_usuario2         varchar(255),
  nombre_usuario3               varchar(255),
  calificacion_usuario3         varchar(255),
  observaciones_generales       TEXT,
  recomendaciones               TEXT,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_evaluacion_coordinador primary key (id)
);

create table evaluacion_defensor (
  id                            bigint auto_increment not null,
  trimestre                     varchar(255),
  puntualidad                   varchar(255),
  eficiencia                    varchar(255),
  organizacion                  varchar(255),
  trabajo_equipo                varchar(255),
  compromiso                    varchar(255),
  comunicacion_usuarios         varchar(255),
  trata_dignamente              varchar(255),
  interviene_audiencias         varchar(255),
  motiva_intervenciones         varchar(255),
  acata_insrucciones            varchar(255),
  nombre_usuario1               varchar(255),
  calificacion_usuario1         varchar(255),
  nombre_usuario2               varchar(255),
  calificacion_usuario2         varchar(255),
  nombre_usuario3               varchar(255),
  calificacion_usuario3         varchar(255),
  observaciones_recomendaciones TEXT,
  defensor_id                   bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_evaluacion_defensor primary key (id)
);

create table evaluacion_psicologica (
  id                            bigint auto_increment not null,
  autoridad_solicitante         TEXT,
  fecha_sesion                  datetime(6),
  fecha_termino                 datetime(6),
  hora_sesion                   varchar(255),
  impresion_psicologica         tinyint(1) default 0,
  psicodiagnostico              tinyint(1) default 0,
  dictamen                      tinyint(1) default 0,
  nueva_cita                    tinyint(1) default 0,
  fecha_cita                    datetime(6),
  hora_cita                     varchar(255),
  numero_sesion                 integer,
  autoridad_estudio             TEXT,
  objetivo_valoracion           TEXT,
  estado_usuario                TEXT,
  desempenio                    TEXT,
  observaciones                 TEXT,
  consideraciones_generales     TEXT,
  fecha_entrega_estudio         datetime(6),
  observaciones_estudio         TEXT,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_evaluacion_psicologica primary key (id)
);

create table fase (
  id                            bigint auto_increment not null,
  fase_asunto_id                bigint,
  observaciones                 TEXT,
  fecha_real_fase               datetime(6),
  fecha_maxima_atencion         datetime(6),
  asunto_derivado_id            bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_fase primary key (id)
);

create table fase_asunto (
  id                            bigint auto_increment not null,
  tipo_fase_asunto              varchar(255),
  nombre_fase                   varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint uq_fase_asunto_nombre_fase unique (nombre_fase),
  constraint pk_fase_asunto primary key (id)
);

create table ficha_satisfaccion (
  id                            bigint auto_increment not null,
  municipio_id                  bigint,
  fecha                         datetime(6),
  sexo                          varchar(255),
  trabajo_social                tinyint(1) default 0,
  defensoria_especializada      tinyint(1) default 0,
  u_juridica                    tinyint(1) default 0,
  u_psicologica                 tinyint(1) default 0,
  otra                          tinyint(1) default 0,
  otra_atencion                 varchar(255),
  trato_atencion                varchar(255),
  tiempo_atencion               varchar(255),
  ubicacion_espacio             varchar(255),
  informacion_util              tinyint(1) default 0,
  respuesta_oportuna            tinyint(1) default 0,
  calif_servicios               integer,
  comentarios                   TEXT,
  nombre                        varchar(255),
  apellido_pat                  varchar(255),
  apellido_mat                  varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_ficha_satisfaccion primary key (id)
);

create table folio_preregistro (
  cedula                        bigint,
  anio                          bigint,
  solicitud_atencion_id         bigint,
  created                       datetime(6) not null
);

create table folio_solicitud (
  cedula                        bigint,
  anio                          bigint,
  solicitud_atencion_id         bigint,
  created                       datetime(6) not null
);

create table folio_victima (
  id                            bigint auto_increment not null,
  anio                          bigint,
  folio                         varchar(255),
  fecha_maxima_atencion_observacion datetime(6),
  solicitud_atencion_id         bigint,
  created_by_id                 bigint,
  canceled                      datetime(6),
  canceled_by_id                bigint,
  estatus                       varchar(255),
  existe_renavi                 tinyint(1) default 0,
  observaciones_cancelacion     TEXT,
  fecha_notificacion            datetime(6),
  created                       datetime(6) not null,
  constraint pk_folio_victima primary key (id)
);

create table folio_victima_dh (
  id                            bigint auto_increment not null,
  anio                          bigint,
  folio                         varchar(255),
  fecha_maxima_atencion_observacion datetime(6),
  solicitud_atencion_id         bigint,
  created_by_id                 bigint,
  canceled                      datetime(6),
  canceled_by_id                bigint,
  estatus                       varchar(255),
  existe_renavi                 tinyint(1) default 0,
  observaciones_cancelacion     TEXT,
  fecha_notificacion            datetime(6),
  created                       datetime(6) not null,
  constraint pk_folio_victima_dh primary key (id)
);

create table fondo (
  id                            bigint auto_increment not null,
  num_cuenta                    varchar(255),
  descripcion                   TEXT,
  fecha_inicial                 datetime(6),
  monto_inicial                 decimal(14,2),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_fondo primary key (id)
);

create table formato_unico_declaracion (
  id                            bigint auto_increment not null,
  solicitud_atencion_id         bigint,
  subdireccion_id               bigint,
  fecha_solicitud               datetime(6),
  solicitud_realizada_por       varchar(255),
  nombre_externo                varchar(255),
  paterno_externo               varchar(255),
  materno_externo               varchar(255),
  parentesco_externo            varchar(255),
  cargo_externo                 varchar(255),
  institucion_externa           varchar(255),
  telefono_fijo_externo         varchar(255),
  telefono_movil_externo        varchar(255),
  email_externo                 varchar(255),
  otros_datos_externo           varchar(255),
  presenta_identificacion       tinyint(1) default 0,
  tipo_identificacion           varchar(255),
  otro_documento_oficial        varchar(255),
  numero_documento_probatorio   varchar(255),
  tipo_victima                  varchar(255),
  calle_hechos                  varchar(255),
  numero_exterior_hechos        varchar(255),
  numero_interior_hechos        varchar(255),
  cp_hechos                     varchar(255),
  colonia_hechos                varchar(255),
  localidad_hechos              varchar(255),
  municipio_hechos_id           bigint,
  entidad_federativa_hechos_id  bigint,
  fecha_hechos                  datetime(6),
  otros_datos_hechos            TEXT,
  relato_hechos                 TEXT,
  danio_fisico                  tinyint(1) default 0,
  danio_psicologico             tinyint(1) default 0,
  danio_patrimonial             tinyint(1) default 0,
  danio_sexual                  tinyint(1) default 0,
  danio_otro                    tinyint(1) default 0,
  observaciones_autoridad       TEXT,
  es_denunciado_ante_mp         tinyint(1) default 0,
  fecha_denuncia_mp             datetime(6),
  competencia_inv_min           varchar(255),
  entidad_federativa_inv_min_id bigint,
  delito_inv_min_id             bigint,
  agencia_mpinv_min             varchar(255),
  ap_ci_ac                      varchar(255),
  estado_investigacion          varchar(255),
  fecha_inicio_proceso_judicial datetime(6),
  competencia_pro_jud           varchar(255),
  entidad_federativa_proceso_judicial_id bigint,
  delito_pro_jud_id             bigint,
  num_juzgado_pro_jud           varchar(255),
  num_proceso_pro_jud           varchar(255),
  estado_del_proceso_judicial_pro_jud varchar(255),
  presento_queja_ante_organismos_der_hum tinyint(1) default 0,
  fecha_queja_der_hum           datetime(6),
  competencia_der_hum           varchar(255),
  organismo_der_hum             varchar(255),
  violacion_ader_hum            varchar(255),
  autoridad_responsable_der_hum varchar(255),
  tipo_resolucion_der_hum       varchar(255),
  otro_tipo_resolucion          varchar(255),
  folio_der_hum                 varchar(255),
  estado_actual_der_hum         varchar(255),
  otra_autoridad                varchar(255),
  es_menor_de_edad              tinyint(1) default 0,
  nombre_tutor                  varchar(255),
  datos_contacto_tutor          TEXT,
  es_adulto_mayor               tinyint(1) default 0,
  es_condicion_de_calle         tinyint(1) default 0,
  grado_de_dependencia          varchar(255),
  es_migrante                   tinyint(1) default 0,
  pais_origen_id                bigint,
  pais_destino_id               bigint,
  habla_espanol                 tinyint(1) default 0,
  requiere_traductor            tinyint(1) default 0,
  idioma_atraducir              varchar(255),
  es_refugiado                  tinyint(1) default 0,
  tiene_asilo_politico          tinyint(1) default 0,
  inicio_tramite                tinyint(1) default 0,
  tramites_realizados           TEXT,
  es_defensor_derechos_humanos  tinyint(1) default 0,
  pertenece_institucion         tinyint(1) default 0,
  tipo_institucion              varchar(255),
  otra_institucion              varchar(255),
  es_periodista                 tinyint(1) default 0,
  tipo_medio_informativo        varchar(255),
  nombre_medio_informativo      varchar(255),
  fue_desplazado_por_violencia  tinyint(1) default 0,
  entidad_salida_id             bigint,
  entidad_receptora_id          bigint,
  religion_hecho_victimizante   tinyint(1) default 0,
  orientacion_sexual_hecho_victimizante tinyint(1) default 0,
  genero_hecho_victimizante     tinyint(1) default 0,
  sexo_hecho_victimizante       tinyint(1) default 0,
  raza_hecho_victimizante       tinyint(1) default 0,
  otro_hecho_victimizante       tinyint(1) default 0,
  descripcion_hecho_victimizante varchar(255),
  psicologica_violencia_mujer   tinyint(1) default 0,
  fisica_violencia_mujer        tinyint(1) default 0,
  economica_violencia_mujer     tinyint(1) default 0,
  patrimonial_violencia_mujer   tinyint(1) default 0,
  sexual_violencia_mujer        tinyint(1) default 0,
  obstetrica_violencia_mujer    tinyint(1) default 0,
  feminicida_violencia_mujer    tinyint(1) default 0,
  otro_violencia_mujer          tinyint(1) default 0,
  descripcion_violencia_mujer   varchar(255),
  fecha_entrega                 datetime(6),
  usuario_que_entrega_id        bigint,
  create_by_id                  bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  responsable_id                bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint uq_formato_unico_declaracion_solicitud_atencion_id unique (solicitud_atencion_id),
  constraint pk_formato_unico_declaracion primary key (id)
);

create table formulacion_imputacion (
  id                            bigint auto_increment not null,
  existe_detenido               tinyint(1) default 0,
  observaciones                 TEXT,
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_formulacion_imputacion primary key (id)
);

create table fud_victima (
  id                            bigint auto_increment not null,
  nombre                        varchar(255),
  materno                       varchar(255),
  paterno                       varchar(255),
  parentesco_id                 bigint,
  solicitud_atencion_id         bigint,
  constraint pk_fud_victima primary key (id)
);

create table gasto (
  id                            bigint auto_increment not null,
  concepto                      varchar(255),
  tipo_apoyo_id                 bigint,
  constraint pk_gasto primary key (id)
);

create table historico_asunto_derivado (
  id                            bigint auto_increment not null,
  id_subservicio                bigint,
  tipo_subservicio              varchar(255),
  servicio_id                   bigint,
  historico_de_id               bigint,
  created_by_id                 bigint,
  created                       datetime(6) not null,
  constraint pk_historico_asunto_derivado primary key (id)
);

create table historico_atencion_psicologica (
  id                            bigint auto_increment not null,
  id_subservicio                bigint,
  tipo_subservicio              varchar(255),
  servicio_id                   bigint,
  created_by_id                 bigint,
  created                       datetime(6) not null,
  constraint pk_historico_atencion_psicologica primary key (id)
);

create table historico_conclusion_servicio (
  id                            bigint auto_increment not null,
  motivo_conclusion             TEXT,
  observaciones                 TEXT,
  fecha_conclusion              datetime(6),
  fecha_notificacion            datetime(6),
  estatus                       varchar(255),
  motivo_rechazo                TEXT,
  fecha_aprobacion              datetime(6),
  usuario_aprobacion_id         bigint,
  servicio_id                   bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_historico_conclusion_servicio primary key (id)
);

create table historico_defensoria_especializada (
  id                            bigint auto_increment not null,
  id_subservicio                bigint,
  tipo_subservicio              varchar(255),
  estatus                       varchar(255),
  servicio_id                   bigint,
  created_by_id                 bigint,
  created                       datetime(6) not null,
  constraint pk_historico_defensoria_especializada primary key (id)
);

create table historico_fondo (
  id                            bigint auto_increment not null,
  id_subservicio                bigint,
  tipo_subservicio              varchar(255),
  servicio_id                   bigint,
  created_by_id                 bigint,
  created                       datetime(6) not null,
  constraint pk_historico_fondo primary key (id)
);

create table historico_orientacion_juridica (
  id                            bigint auto_increment not null,
  id_subservicio                bigint,
  tipo_subservicio              varchar(255),
  servicio_id                   bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_historico_orientacion_juridica primary key (id)
);

create table historico_penal (
  id                            bigint auto_increment not null,
  id_subservicio                bigint,
  tipo_subservicio              varchar(255),
  historico_de_id               bigint,
  servicio_id                   bigint,
  created_by_id                 bigint,
  created                       datetime(6) not null,
  constraint pk_historico_penal primary key (id)
);

create table historico_politica_publica (
  id                            bigint auto_increment not null,
  id_subservicio                bigint,
  tipo_subservicio              varchar(255),
  servicio_id                   bigint,
  created_by_id                 bigint,
  created                       datetime(6) not null,
  constraint pk_historico_politica_publica primary key (id)
);

create table historico_trabajo_social (
  id                            bigint auto_increment not null,
  id_subservicio                bigint,
  tipo_subservicio              varchar(255),
  servicio_id                   bigint,
  created_by_id                 bigint,
  created                       datetime(6) not null,
  constraint pk_historico_trabajo_social primary key (id)
);

create table identificacion (
  id                            bigint auto_increment not null,
  clave                         integer,
  descripcion                   varchar(255),
  constraint pk_identificacion primary key (id)
);

create table impugnacion_federal (
  id                            bigint auto_increment not null,
  sujeto_promovente_defensa     tinyint(1) default 0,
  sujeto_promovente_mp          tinyint(1) default 0,
  sujeto_promovente_victima_ofendido tinyint(1) default 0,
  acto_impugnado                varchar(255),
  fecha_acto_impugnado          datetime(6),
  fecha_impugnacion             datetime(6),
  tipo_amparo                   varchar(255),
  materia_id                    bigint,
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_impugnacion_federal primary key (id)
);

create table impugnacion_local (
  id                            bigint auto_increment not null,
  sujeto_promovente_defensa     tinyint(1) default 0,
  sujeto_promovente_mp          tinyint(1) default 0,
  sujeto_promovente_victima_ofendido tinyint(1) default 0,
  juzgado_procedencia_id        bigint,
  recurso                       varchar(255),
  acto_impugnado_revocacion     varchar(255),
  fecha_acto_impugnado          datetime(6),
  fecha_impugnacion             datetime(6),
  acto_impugnado_apelacion_defensa_id bigint,
  otro_acto_impugnado           varchar(255),
  organo_segunda_instancia_id   bigint,
  numero_toca                   varchar(255),
  fecha_audiencia               datetime(6),
  hora_audiencia                varchar(255),
  fecha_resolucion              datetime(6),
  fecha_notificacion            datetime(6),
  hora_resolucion               varchar(255),
  comentarios                   TEXT,
  resultado                     TEXT,
  nombre_recurrente             varchar(255),
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_impugnacion_local primary key (id)
);

create table imputado (
  id                            bigint auto_increment not null,
  nombre                        varchar(255),
  paterno                       varchar(255),
  materno                       varchar(255),
  servicio_id                   bigint,
  penal_id                      bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_imputado primary key (id)
);

create table ingreso (
  id                            bigint auto_increment not null,
  descripcion                   TEXT,
  fecha                         datetime(6),
  monto                         decimal(14,2),
  fondo_recurso_id              bigint,
  tipo_ingreso_id               bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_ingreso primary key (id)
);

create table institucion_canalizacion_externa (
  id                            bigint auto_increment not null,
  institucion                   varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_institucion_canalizacion_externa primary key (id)
);

create table intervencion_psicoterapeutica (
  id                            bigint auto_increment not null,
  fecha                         datetime(6),
  hora                          varchar(255),
  numero_sesion                 integer,
  numero_causa                  varchar(255),
  objetivo_sesion               TEXT,
  estado_victima                TEXT,
  recursos_empleados            TEXT,
  tipo_intervencion             varchar(255),
  observaciones_sesion          TEXT,
  indicadores                   TEXT,
  limitantes                    TEXT,
  consideraciones               TEXT,
  servicio_id                   bigint,
  estatus                       varchar(255),
  agenda_cita                   tinyint(1) default 0,
  fecha_cita                    datetime(6),
  hora_cita                     varchar(255),
  fecha_alta                    datetime(6),
  observaciones                 TEXT,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_intervencion_psicoterapeutica primary key (id)
);

create table investigacion_complementaria (
  id                            bigint auto_increment not null,
  pruebas                       TEXT,
  fecha                         datetime(6),
  diligencias                   TEXT,
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_investigacion_complementaria primary key (id)
);

create table juzgado_competente_asunto_derivado (
  id                            bigint auto_increment not null,
  juzgado                       varchar(255),
  tipo_representacion_id        bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_juzgado_competente_asunto_derivado primary key (id)
);

create table juzgado_control (
  id                            bigint auto_increment not null,
  juzgado                       varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_juzgado_control primary key (id)
);

create table materia (
  id                            bigint auto_increment not null,
  nombre                        varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_materia primary key (id)
);

create table medida_ayuda_inmediata (
  id                            bigint auto_increment not null,
  clave                         integer,
  descripcion                   varchar(255),
  constraint pk_medida_ayuda_inmediata primary key (id)
);

create table medida_cautelar (
  id                            bigint auto_increment not null,
  fecha_imposicion              datetime(6),
  fecha_vencimiento             datetime(6),
  hora_audiencia                varchar(255),
  impuesta_rev                  varchar(255),
  motivo_rev                    varchar(255),
  hay_med_cau                   varchar(255),
  observaciones                 TEXT,
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_medida_cautelar primary key (id)
);

create table medida_cautelar_tipo_medida_cautelar (
  medida_cautelar_id            bigint not null,
  tipo_medida_cautelar_id       bigint not null,
  constraint pk_medida_cautelar_tipo_medida_cautelar primary key (medida_cautelar_id,tipo_medida_cautelar_id)
);

create table medida_proteccion (
  id                            bigint auto_increment not null,
  folio_registro                varchar(255),
  folio_registro_ddhh           varchar(255),
  servicio_id                   bigint,
  tipo_medida                   varchar(255),
  fecha_solicitud               datetime(6),
  fecha_entrega                 datetime(6),
  fecha_vigencia                datetime(6),
  fecha_conclusion              datetime(6),
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_medida_proteccion primary key (id)
);

create table medida_proteccion_rev (
  id                            bigint auto_increment not null,
  clave                         integer,
  descripcion                   varchar(255),
  constraint pk_medida_proteccion_rev primary key (id)
);

create table medida_reparacion (
  id                            bigint auto_increment not null,
  nombre                        varchar(255),
  clave                         integer,
  constraint pk_medida_reparacion primary key (id)
);

create table medio_impugnacion_representacion (
  id                            bigint auto_increment not null,
  fase_asunto_id                bigint,
  sujeto_promovente_actor       tinyint(1) default 0,
  sujeto_promovente_demandado   tinyint(1) default 0,
  fecha_acto_impugnado          datetime(6),
  acto_impugnado_apelacion_representacion_id bigint,
  acto_impugnado                varchar(255),
  otro_acto_impugnado           varchar(255),
  fecha_impugnacion             datetime(6),
  organo_segunda_instancia      varchar(255),
  numero_toca                   varchar(255),
  fecha_audiencia               datetime(6),
  hora_audiencia                varchar(255),
  fecha_resolucion              datetime(6),
  hora_resolucion               varchar(255),
  resultado                     TEXT,
  sentido_resolucion            varchar(255),
  comentarios                   TEXT,
  organo_resuelve               varchar(255),
  tipo_amparo                   varchar(255),
  amparo_adhesivo               tinyint(1) default 0,
  materia_deriva_id             bigint,
  nombre_quejoso                varchar(255),
  nombre_interesado             varchar(255),
  autoridad_responsable         varchar(255),
  asunto_derivado_id            bigint,
  distrito_id                   bigint,
  usuario_id                    bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_medio_impugnacion_representacion primary key (id)
);

create table medio_prueba (
  id                            bigint auto_increment not null,
  medio_prueba                  varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_medio_prueba primary key (id)
);

create table meta (
  id                            bigint auto_increment not null,
  anio                          varchar(255),
  mes                           varchar(255),
  tipo                          varchar(255),
  programado                    bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_meta primary key (id)
);

create table ministerio_publico_dependencia (
  id                            bigint auto_increment not null,
  nombre                        varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_ministerio_publico_dependencia primary key (id)
);

create table motivo_revision_medida (
  id                            bigint auto_increment not null,
  motivo                        varchar(255),
  constraint pk_motivo_revision_medida primary key (id)
);

create table municipio (
  id                            bigint auto_increment not null,
  clave                         integer,
  nombre                        varchar(255),
  estado_id                     bigint,
  region_id                     bigint,
  subdireccion_id               bigint,
  coordinacion_id               bigint,
  alerta_genero                 tinyint(1) default 0,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  activo                        tinyint(1) default 0,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_municipio primary key (id)
);

create table nacionalidad (
  id                            bigint auto_increment not null,
  descripcion                   varchar(255),
  clave                         integer,
  constraint pk_nacionalidad primary key (id)
);

create table observacion_registro (
  id                            bigint auto_increment not null,
  fecha_contestacion            datetime(6),
  fecha_maxima_atencion_observacion datetime(6),
  observaciones_contestacion    TEXT,
  contestacion_by_id            bigint,
  observaciones                 TEXT,
  created_by_id                 bigint,
  servicio_id                   bigint,
  estatus                       varchar(255),
  created                       datetime(6) not null,
  constraint pk_observacion_registro primary key (id)
);

create table ocupacion (
  id                            bigint auto_increment not null,
  ocupacion                     varchar(255),
  activo                        tinyint(1) default 0,
  constraint pk_ocupacion primary key (id)
);

create table organo_jur_otra_aud (
  id                            bigint auto_increment not null,
  organo                        varchar(255),
  constraint uq_organo_jur_otra_aud_organo unique (organo),
  constraint pk_organo_jur_otra_aud primary key (id)
);

create table organo_jurisdiccional (
  id                            bigint auto_increment not null,
  nombre_organo                 varchar(255),
  tipo                          varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_organo_jurisdiccional primary key (id)
);

create table organo_jurisdiccional_adolescente (
  id                            bigint auto_increment not null,
  organo_jurisdiccional         varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_organo_jurisdiccional_adolescente primary key (id)
);

create table organo_jurisdiccional_juicio (
  id                            bigint auto_increment not null,
  organo_jurisdiccional         varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_organo_jurisdiccional_juicio primary key (id)
);

create table organo_jurisdiccional_medida_cautelar (
  id                            bigint auto_increment not null,
  organo_jurisdiccional         varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_organo_jurisdiccional_medida_cautelar primary key (id)
);

create table organo_jurisdiccional_otra_audiencia (
  id                            bigint auto_increment not null,
  organo_jurisdiccional         varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_organo_jurisdiccional_otra_audiencia primary key (id)
);

create table orientacion (
  id                            bigint auto_increment not null,
  fecha                         datetime(6),
  hora                          varchar(255),
  materia_id                    bigint,
  narracion_hechos              TEXT,
  estado_procesal               varchar(255),
  observaciones                 TEXT,
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_orientacion primary key (id)
);

create table orientacion_juridica (
  id                            bigint auto_increment not null,
  mesa_atencion                 varchar(255),
  lugar_atencion                varchar(255),
  lista_procesal                varchar(255),
  noticia_criminal              varchar(255),
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_orientacion_juridica primary key (id)
);

create table otra_audiencia (
  id                            bigint auto_increment not null,
  tipo_audiencia                varchar(255),
  organo_jurisdiccional_id      bigint,
  fecha_audiencia               datetime(6),
  hora_audiencia                varchar(255),
  fundamento_legal              TEXT,
  comentarios                   TEXT,
  causa_motivo                  TEXT,
  sintesis_audiencia            TEXT,
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_otra_audiencia primary key (id)
);

create table otra_intervencion (
  id                            bigint auto_increment not null,
  actuacion                     TEXT,
  fecha                         datetime(6),
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_otra_intervencion primary key (id)
);

create table otro_gasto (
  id                            bigint auto_increment not null,
  concepto_gasto                varchar(255),
  fecha_gasto                   datetime(6),
  descripcion                   TEXT,
  tipo_sesion                   varchar(255),
  num_sesion                    varchar(255),
  fecha_aprobacion              datetime(6),
  monto                         decimal(14,2),
  forma_pago                    varchar(255),
  fondo_recurso_id              bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_otro_gasto primary key (id)
);

create table otro_hecho (
  id                            bigint auto_increment not null,
  otro_hecho                    varchar(255),
  constraint pk_otro_hecho primary key (id)
);

create table pais (
  id                            bigint auto_increment not null,
  clave                         integer,
  pais                          varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_pais primary key (id)
);

create table parentesco (
  id                            bigint auto_increment not null,
  descripcion                   varchar(255),
  clave                         integer,
  constraint pk_parentesco primary key (id)
);

create table penal (
  id                            bigint auto_increment not null,
  tipo_situacion_juridica       varchar(255),
  ministerio_publico            varchar(255),
  seguimiento_especial          tinyint(1) default 0,
  clasificacion_id              bigint,
  procedimiento_abreviado       tinyint(1) default 0,
  mesa_tramite_turno            varchar(255),
  estatus                       varchar(255),
  lugar_atencion                varchar(255),
  etapa_procesal_id             bigint,
  fecha_termino                 datetime(6),
  hora_termino                  varchar(255),
  actuacion_interviene          varchar(255),
  mecanismo_controversia        varchar(255),
  observaciones                 TEXT,
  path_ecm                      varchar(255),
  materia_id                    bigint,
  coordinacion_id               bigint,
  oficio_patrocinio             tinyint(1) default 0,
  folio_oficio                  varchar(255),
  returnado                     tinyint(1) default 0,
  path_ecm_oficio_patrocinio    varchar(255),
  fecha_folio_oficio            datetime(6),
  path_ecm_suspension_patrocinio varchar(255),
  updated_by_id                 bigint,
  fecha_inicio_atencion         datetime(6),
  historial_de_id               bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_penal primary key (id)
);

create table penal_usuario (
  penal_id                      bigint not null,
  usuario_id                    bigint not null,
  constraint pk_penal_usuario primary key (penal_id,usuario_id)
);

create table prevencion_externa (
  id                            bigint auto_increment not null,
  tipo_actividad                varchar(255),
  titulo                        varchar(255),
  fecha                         datetime(6),
  hora                          varchar(255),
  lugar                         varchar(255),
  estatus                       varchar(255),
  dependencia_solicitante       varchar(255),
  primer_contacto               tinyint(1) default 0,
  psicologia                    tinyint(1) default 0,
  trabajo_social                tinyint(1) default 0,
  orientacion_juridica          tinyint(1) default 0,
  defensoria_especializada      tinyint(1) default 0,
  derechos_humanos_genero       tinyint(1) default 0,
  fondo                         tinyint(1) default 0,
  registro                      tinyint(1) default 0,
  titular_comision              tinyint(1) default 0,
  juridico_consultivo           tinyint(1) default 0,
  politicas_publicas            tinyint(1) default 0,
  secretaria_tecnica            tinyint(1) default 0,
  centro_atencion_informacion   tinyint(1) default 0,
  estatus_primer_contacto       varchar(255),
  estatus_psicologia            varchar(255),
  estatus_trabajo_social        varchar(255),
  estatus_orientacion_juridica  varchar(255),
  estatus_defensoria_especializada varchar(255),
  estatus_derechos_humanos_genero varchar(255),
  estatus_fondo                 varchar(255),
  estatus_registro              varchar(255),
  estatus_titular_comision      varchar(255),
  estatus_juridico_consultivo   varchar(255),
  estatus_politicas_publicas    varchar(255),
  estatus_secretaria_tecnica    varchar(255),
  estatus_centro_atencion_informacion varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_prevencion_externa primary key (id)
);

create table prevencion_usuario_asignado (
  id                            bigint auto_increment not null,
  prevencion_externa_id         bigint,
  usuario_id                    bigint,
  area                          varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_prevencion_usuario_asignado primary key (id)
);

create table profesionalizacion (
  id                            bigint auto_increment not null,
  tipo_profesionalizacion_id    bigint,
  otro                          varchar(255),
  fecha_inicio                  datetime(6),
  fecha_fin                     datetime(6),
  lugar                         varchar(255),
  estado_id                     bigint,
  municipio_id                  bigint,
  total_asist                   integer,
  titulo                        varchar(255),
  objetivo                      TEXT,
  observaciones                 TEXT,
  quien_imparte                 varchar(255),
  primer_contacto               tinyint(1) default 0,
  asunto_psicologica            tinyint(1) default 0,
  asunto_juridica               tinyint(1) default 0,
  asunto_trabajo_social         tinyint(1) default 0,
  asunto_defensoria_especializada tinyint(1) default 0,
  asunto_derechos_humanos       tinyint(1) default 0,
  asunto_atencion_registro      tinyint(1) default 0,
  asunto_fondo                  tinyint(1) default 0,
  asunto_secretaria_tecnica     tinyint(1) default 0,
  asunto_titular_comision_ejecutiva tinyint(1) default 0,
  asunto_juridico_consultivo    tinyint(1) default 0,
  asunto_politicas_publicas     tinyint(1) default 0,
  asunto_direccion_primer_contacto tinyint(1) default 0,
  asunto_centro_atencion_informacion tinyint(1) default 0,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_profesionalizacion primary key (id)
);

create table psicologia (
  id                            bigint auto_increment not null,
  servicio_id                   bigint,
  assigned                      datetime(6) not null,
  constraint pk_psicologia primary key (id)
);

create table psicologia_usuario (
  psicologia_id                 bigint not null,
  usuario_id                    bigint not null,
  constraint pk_psicologia_usuario primary key (psicologia_id,usuario_id)
);

create table queja (
  id                            bigint auto_increment not null,
  tipo_queja                    varchar(255),
  institucion_solicitante       varchar(255),
  fecha_oficio                  datetime(6),
  fecha_recepcion               datetime(6),
  hora_recepcion                varchar(255),
  fecha_termino                 datetime(6),
  hora_termino                  varchar(255),
  descripcion_general           TEXT,
  solicitud_atencion_id         bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_queja primary key (id)
);

create table recurso (
  id                            bigint auto_increment not null,
  sujeto_promovente_defensa     tinyint(1) default 0,
  sujeto_promovente_mp          tinyint(1) default 0,
  sujeto_promovente_victima     tinyint(1) default 0,
  juzgado_procedencia           varchar(255),
  recurso                       varchar(255),
  acto_impugnado_revocacion     varchar(255),
  fecha_acto_impugnado          datetime(6),
  fecha_impugnacion             datetime(6),
  comentarios                   TEXT,
  acto_impugnado_apelacion_defensa_id bigint,
  otro_acto_impugnado           varchar(255),
  organo_segunda_instancia_id   bigint,
  numero_toca                   varchar(255),
  fecha_audiencia               datetime(6),
  hora_audiencia                varchar(255),
  fecha_resolucion              datetime(6),
  hora_resolucion               varchar(255),
  fecha_notificacion            datetime(6),
  resultado                     TEXT,
  nombre_recurrente             varchar(255),
  sentido_resolucion            varchar(255),
  estatus                       varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  servicio_id                   bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_recurso primary key (id)
);

create table recurso_reconsideracion (
  id                            bigint auto_increment not null,
  fecha_notificacion            datetime(6),
  fecha_recepcion               datetime(6),
  fecha_maxim_atencion          datetime(6),
  path_ecm                      varchar(255),
  solicitud_atencion_id         bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_recurso_reconsideracion primary key (id)
);

create table recurso_reconsideracion_determinacion_impugna_rec_considerac (
  recurso_reconsideracion_id    bigint not null,
  determinacion_impugna_rec_consideracion_id bigint not null,
  constraint pk_recurso_reconsideracion_determinacion_impugna_rec_cons_0 primary key (recurso_reconsideracion_id,determinacion_impugna_rec_consideracion_id)
);

create table red_apoyo (
  id                            bigint auto_increment not null,
  nombre                        varchar(255),
  materno                       varchar(255),
  paterno                       varchar(255),
  edad                          integer,
  parentesco                    varchar(255),
  parentescos_id                bigint,
  escolaridad                   varchar(255),
  ocupacion_id                  bigint,
  domicilio                     TEXT,
  victima_id                    bigint,
  constraint pk_red_apoyo primary key (id)
);

create table red_apoyo_telefono (
  id                            bigint auto_increment not null,
  telefono                      varchar(255),
  red_apoyo_id                  bigint,
  constraint pk_red_apoyo_telefono primary key (id)
);

create table region (
  id                            bigint auto_increment not null,
  region                        varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_region primary key (id)
);

create table renavi (
  id                            bigint auto_increment not null,
  folio_victima_id              bigint,
  folio_victima_dh_id           bigint,
  renavi_solicitud_atencion_id  bigint,
  renavi_fud_id                 bigint,
  rnv                           varchar(255),
  fuds_hechos_delitos           TEXT,
  fecha_asignacion_folio        datetime(6),
  homoclave_rnv                 varchar(255),
  homoclave_institucion         varchar(255),
  homoclave_entidad_federativa  varchar(255),
  consecutivo                   varchar(255),
  anio_registro                 varchar(255),
  reconocimiendo_calidad_victima tinyint(1) default 0,
  autoridad                     varchar(255),
  calidad_distinta_victima      varchar(255),
  calidad_misma_victima         varchar(255),
  fecha_articulo97              datetime(6),
  oficio_articulo97             varchar(255),
  fecha_sentencia_ejecutoria    datetime(6),
  oficio_sentencia_ejecutoria   varchar(255),
  fecha_penal_paz               datetime(6),
  oficio_penal_paz              varchar(255),
  fecha_mcf                     datetime(6),
  oficio_mcf                    varchar(255),
  fecha_org_jurisdiccionales    datetime(6),
  oficio_org_jurisdiccionales   varchar(255),
  fecha_autoridad_administrativa datetime(6),
  oficio_autoridad_administrativa varchar(255),
  fecha_cndhcedh                datetime(6),
  oficio_cndhcedh               varchar(255),
  fecha_ministerio_publico      datetime(6),
  oficio_ministerio_publico     varchar(255),
  fecha_mecanismo_internacional datetime(6),
  oficio_mecanismo_internacional varchar(255),
  fecha_autoridad_responsable   datetime(6),
  oficio_autoridad_responsable  varchar(255),
  fecha_ceav                    datetime(6),
  oficio_ceav                   varchar(255),
  requiere_traductor            tinyint(1) default 0,
  hecho_victimizante            tinyint(1) default 0,
  habla_espanol_migrante        tinyint(1) default 0,
  inicio_tramite                tinyint(1) default 0,
  nombre_institucion_hecho      varchar(255),
  casua_hecho_defensor          tinyint(1) default 0,
  casua_hecho_periodista        tinyint(1) default 0,
  pais_expulsor_id              bigint,
  pais_receptor_id              bigint,
  hecho_victimizante_desplazo   varchar(255),
  religion_creencia             tinyint(1) default 0,
  nombre_religion_creencia      varchar(255),
  pais_hechos_id                bigint,
  cometido_autoridad            tinyint(1) default 0,
  nombre_autoridad              varchar(255),
  hecho_gastos                  tinyint(1) default 0,
  dictamenes_medicos            varchar(255),
  resolucion_organismo          tinyint(1) default 0,
  necesidad_cubrir              varchar(255),
  danio_patrimonial             varchar(255),
  tipo_gasto                    varchar(255),
  documentos_danio              varchar(255),
  solicitado_recibido_apoyo     varchar(255),
  institucion                   varchar(255),
  tipo_apoyo                    varchar(255),
  fecha_otorgado                datetime(6),
  danio_sufrido                 varchar(255),
  tipo_violencia                varchar(255),
  federal_comun                 varchar(255),
  tipo_investigacion            varchar(255),
  delito_violacion              varchar(255),
  observaciones_investigacion   TEXT,
  fuero                         varchar(255),
  entidad_queja_id              bigint,
  constancia_mp                 tinyint(1) default 0,
  sentencia_soporte             tinyint(1) default 0,
  resolucion_autoridad          tinyint(1) default 0,
  otro_soporte                  varchar(255),
  documentos_autoridad          tinyint(1) default 0,
  cuenta_representante          tinyint(1) default 0,
  nombre_representante          varchar(255),
  institucion_representante     varchar(255),
  inscrito_padron_representantes tinyint(1) default 0,
  calidad_otorgada              tinyint(1) default 0,
  no_sesion                     varchar(255),
  solicito_autoridad            tinyint(1) default 0,
  no_oficio                     varchar(255),
  numero_oficio                 varchar(255),
  fecha_oficio                  datetime(6),
  quien_solicita_registro       varchar(255),
  observaciones_solicita        TEXT,
  otras_observaciones           TEXT,
  nombre_caso_relevante         varchar(255),
  mas_observaciones             TEXT,
  nombre_expediente_unico       varchar(255),
  solicitante_tab               varchar(255),
  nombre_captura                varchar(255),
  paterno_captura               varchar(255),
  materno_captura               varchar(255),
  autoridad_captura             varchar(255),
  captura                       varchar(255),
  fecha_captura_captura         datetime(6),
  nuevo_fud                     tinyint(1) default 0,
  competencia_renavi            varchar(255),
  violacion_ddhh                varchar(255),
  autoridad_renavi              varchar(255),
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  create_by_id                  bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint uq_renavi_renavi_solicitud_atencion_id unique (renavi_solicitud_atencion_id),
  constraint uq_renavi_renavi_fud_id unique (renavi_fud_id),
  constraint pk_renavi primary key (id)
);

create table renavi_fud (
  id                            bigint auto_increment not null,
  fecha_solicitud               datetime(6),
  tipo_victima                  varchar(255),
  habla_lengua                  tinyint(1) default 0,
  habla_espanol                 tinyint(1) default 0,
  cual_lengua                   varchar(255),
  es_menor_de_edad              tinyint(1) default 0,
  nombre_tutor                  varchar(255),
  datos_contacto_tutor          varchar(255),
  es_adulto_mayor               tinyint(1) default 0,
  es_condicion_de_calle         tinyint(1) default 0,
  es_migrante                   tinyint(1) default 0,
  pais_origen_id                bigint,
  pais_destino_id               bigint,
  es_refugiado                  tinyint(1) default 0,
  es_asilado                    tinyint(1) default 0,
  iniciado_tramite_asilado      tinyint(1) default 0,
  es_defensor_derechos_humanos  tinyint(1) default 0,
  tipo_institucion              varchar(255),
  es_periodista                 tinyint(1) default 0,
  tipo_medio_informativo        varchar(255),
  nombre_medio_informativo      varchar(255),
  fue_desplazado_por_violencia  tinyint(1) default 0,
  entidad_salida_id             bigint,
  entidad_receptora_id          bigint,
  religion_hecho_victimizante   tinyint(1) default 0,
  preferencia_sexual            varchar(255),
  orientacion_sexual_hecho_victimizante tinyint(1) default 0,
  sexo_hecho_victimizante       tinyint(1) default 0,
  entidad_federativa_hechos_id  bigint,
  municipio_hechos_id           bigint,
  localidad_hechos              varchar(255),
  colonia_hechos                varchar(255),
  calle_hechos                  varchar(255),
  relato_hechos                 TEXT,
  es_denunciado_ante_mp         tinyint(1) default 0,
  fecha_denuncia_mp             datetime(6),
  entidad_federativa_inv_min_id bigint,
  agencia_mpinv_min             varchar(255),
  ap_ci_ac                      varchar(255),
  estado_investigacion          varchar(255),
  fecha_inicio_proceso_judicial datetime(6),
  delito_pro_jud_id             bigint,
  entidad_federativa_proceso_judicial_id bigint,
  num_juzgado_pro_jud           varchar(255),
  no_juicio                     varchar(255),
  estado_del_proceso_judicial_pro_jud varchar(255),
  presento_queja_ante_organismos_der_hum tinyint(1) default 0,
  fecha_queja_der_hum           datetime(6),
  competencia_der_hum           varchar(255),
  tipo_resolucion_der_hum       varchar(255),
  violacion_ader_hum            varchar(255),
  organismo_der_hum             varchar(255),
  folio_der_hum                 varchar(255),
  estado_actual_der_hum         varchar(255),
  constraint pk_renavi_fud primary key (id)
);

create table renavi_solicitud_atencion (
  id                            bigint auto_increment not null,
  folio_solicitud               varchar(255),
  tipo_solicitante              varchar(255),
  nombre_solicitante            varchar(255),
  paterno_solicitante           varchar(255),
  materno_solicitante           varchar(255),
  sexo_solicitante              varchar(255),
  fecha_nacimiento_solicitante  datetime(6),
  nacionalidad_solicitante      varchar(255),
  entidad_nacimiento_solicitante_id bigint,
  pais_nacimiento_solicitante_id bigint,
  curp_solicitante              varchar(255),
  tipo_identificacion_solicitante varchar(255),
  numero_documento_probatorio   varchar(255),
  observaciones_identificacion_solicitante TEXT,
  estado_civil_solicitante      varchar(255),
  otro_estado_civil_solicitante varchar(255),
  grado_estudio_solicitante     varchar(255),
  celular                       varchar(255),
  telefono_casa                 varchar(255),
  telefono                      varchar(255),
  email                         varchar(255),
  observaciones_contacto        TEXT,
  pais_id                       bigint,
  entidad_id                    bigint,
  delegacion_municipio_id       bigint,
  localidad                     varchar(255),
  colonia                       varchar(255),
  cp                            varchar(255),
  calle                         varchar(255),
  numero_exterior               varchar(255),
  numero_interior               varchar(255),
  observaciones_domicilio       TEXT,
  grupo_etnico                  tinyint(1) default 0,
  etnia_id                      bigint,
  discapacidad                  tinyint(1) default 0,
  tipo_discapacidad             varchar(255),
  delito_id                     bigint,
  constraint pk_renavi_solicitud_atencion primary key (id)
);

create table renavi_v2 (
  id                            bigint auto_increment not null,
  folio_victima_id              bigint,
  folio_victima_dh_id           bigint,
  folio_estatal_victima         varchar(255),
  fecha_inscripcion             datetime(6),
  tipo_victima_id               bigint,
  relacion_victima_id           bigint,
  folio_estatal_victima_directa varchar(255),
  identidad_reservada           tinyint(1) default 0,
  alias                         varchar(255),
  nombre_victima                varchar(255),
  primer_apellido               varchar(255),
  segundo_apellido              varchar(255),
  sexo_id                       bigint,
  fecha_nacimiento              datetime(6),
  nacionalidad_id               bigint,
  pais_nacimiento_id            bigint,
  entidad_nacimiento_id         bigint,
  calidad_migratoria_id         bigint,
  documento_probatorio_id       bigint,
  identificacion_presentada_id  bigint,
  curp                          varchar(255),
  tipo_persona_id               bigint,
  nombre_familiar               varchar(255),
  primer_apellido_familiar      varchar(255),
  segundo_apellido_familiar     varchar(255),
  sexo_familiar_id              bigint,
  fecha_nacimiento_familiar     datetime(6),
  nacionalidad_familiar_id      bigint,
  pais_nacimiento_familiar_id   bigint,
  entidad_nacimiento_familiar_id bigint,
  calidad_migratoria_familiar_id bigint,
  documento_probatorio_familiar_id bigint,
  identificacion_presentada_familiar_id bigint,
  relacion_parentesco_id        bigint,
  curp_familiar                 varchar(255),
  entidad_autoridad_local_id    bigint,
  nombre_dependencia            varchar(255),
  ambito_dependencia_id         bigint,
  nombre_dependencia_autoridad_local varchar(255),
  primer_apellido_dependencia   varchar(255),
  segundo_apellido_dependencia  varchar(255),
  cargo                         varchar(255),
  calle                         varchar(255),
  numero_exterior               varchar(255),
  numero_interior               varchar(255),
  codigo_postal                 varchar(255),
  colonia                       varchar(255),
  pais_contacto_id              bigint,
  entidad_federativa_contacto_id bigint,
  municipio_contacto_id         bigint,
  localidad_contacto            varchar(255),
  correo_contacto               varchar(255),
  telefono_movil_contacto       varchar(255),
  telefono_fijo_contacto        varchar(255),
  fax_contacto                  varchar(255),
  entidad_autoridad_estatal_id  bigint,
  nombre_dependencia_autoridad_estatal varchar(255),
  relato_hecho                  TEXT,
  delito                        varchar(255),
  violacion_dh                  varchar(255),
  ambito_competencia_id         bigint,
  pais_detalle_hecho_id         bigint,
  entidad_detalle_hecho_id      bigint,
  municipio_detalle_hecho_id    bigint,
  fecha_detalle_hecho           datetime(6),
  dano_sufrido                  TEXT,
  persona_discapacidad          tinyint(1) default 0,
  cambio_domicilio              tinyint(1) default 0,
  miembro_pueblo                tinyint(1) default 0,
  es_defensor_derechos_humanos  tinyint(1) default 0,
  es_periodista                 tinyint(1) default 0,
  habla_espanol                 tinyint(1) default 0,
  vive_pobreza                  tinyint(1) default 0,
  sabe_leer_escribir            tinyint(1) default 0,
  nombre_identificacion         varchar(255),
  paterno_identificacion        varchar(255),
  materno_identificacion        varchar(255),
  folio_representante           varchar(255),
  nombre_representante          varchar(255),
  paterno_representante         varchar(255),
  materno_representante         varchar(255),
  tipo_institucion_id           bigint,
  nombre_institucion            varchar(255),
  curp_representante            varchar(255),
  fecha_inicio_medidas_ayuda    datetime(6),
  fecha_fin_medidas_ayuda       datetime(6),
  institucion_medidas_ayuda     varchar(255),
  medidas_ayuda_id              bigint,
  descripcion_medidas_ayuda     TEXT,
  fecha_inicio_medidas_reparacion datetime(6),
  fecha_fin_medidas_reparacion  datetime(6),
  institucion_medidas_reparacion varchar(255),
  medidas_reparacion_id         bigint,
  descripcion_medidas_reparacion TEXT,
  fecha_inicio_medidas_proteccion datetime(6),
  fecha_fin_medidas_proteccion  datetime(6),
  institucion_medidas_proteccion varchar(255),
  medidas_proteccion_id         bigint,
  descripcion_medidas_proteccion TEXT,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  create_by_id                  bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_renavi_v2 primary key (id)
);

create table rendimiento (
  id                            bigint auto_increment not null,
  mes                           varchar(255),
  anio                          varchar(255),
  porcentaje                    decimal(16,4),
  monto                         decimal(14,2),
  fondo_recurso_id              bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_rendimiento primary key (id)
);

create table reporte_actividad (
  id                            bigint auto_increment not null,
  tipo_reporte                  varchar(255),
  fecha_real                    datetime(6),
  hora                          varchar(255),
  lugar                         varchar(255),
  numero_asist                  integer,
  numero_usuarios               integer,
  tipo_apoyo                    varchar(255),
  observaciones                 TEXT,
  numero_llamadas               integer,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  path_ecm                      varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_reporte_actividad primary key (id)
);

create table resolucion_definitiva (
  id                            bigint auto_increment not null,
  fecha                         datetime(6),
  es_condena                    tinyint(1) default 0,
  es_absolucion                 tinyint(1) default 0,
  es_sobreseimiento             tinyint(1) default 0,
  medida                        varchar(255),
  reparacion_danio              tinyint(1) default 0,
  monto                         decimal(14,2),
  observaciones                 TEXT,
  termino_apelacion             datetime(6),
  causa_estado_resolucion_condena tinyint(1) default 0,
  fecha_resolucion_condena      datetime(6),
  causa_estado_resolucion_absolucion tinyint(1) default 0,
  fecha_resolucion_absolucion   datetime(6),
  causa_sobreseimiento          TEXT,
  fundamento_legal_sobreseimiento TEXT,
  causa_estado_resolucion_sobreseimiento tinyint(1) default 0,
  fecha_resolucion_sobreseimiento datetime(6),
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_resolucion_definitiva primary key (id)
);

create table resolucion_definitiva_conducta_antisocial (
  id                            bigint auto_increment not null,
  resolucion_definitiva_id      bigint,
  tipo_sentencia                varchar(255),
  delito_id                     bigint,
  constraint pk_resolucion_definitiva_conducta_antisocial primary key (id)
);

create table root (
  id                            integer auto_increment not null,
  ecm_id                        varchar(255),
  name                          varchar(255),
  path                          varchar(255),
  ecm_id_solicitudes            varchar(255),
  path_solicitudes              varchar(255),
  path_victimas                 varchar(255),
  path_fondo                    varchar(255),
  path_otros_gastos             varchar(255),
  path_despensas                varchar(255),
  path_politicas_publicas       varchar(255),
  path_actividades_de_prevencion_interna varchar(255),
  path_actividades_de_prevencion_externa varchar(255),
  path_secretaria_tecnica       varchar(255),
  path_profesionalizacion       varchar(255),
  path_diagnostico_situacional  varchar(255),
  path_acciones                 varchar(255),
  path_renavi                   varchar(255),
  path_penal                    varchar(255),
  path_asunto_derivado          varchar(255),
  path_reporte_actividad        varchar(255),
  path_atencion_primer_interviniente varchar(255),
  constraint pk_root primary key (id)
);

create table security_role (
  id                            bigint auto_increment not null,
  name                          varchar(255),
  constraint pk_security_role primary key (id)
);

create table sentencia (
  id                            bigint auto_increment not null,
  fecha                         datetime(6),
  es_condena                    tinyint(1) default 0,
  es_absolucion                 tinyint(1) default 0,
  es_sobreseimiento             tinyint(1) default 0,
  sancion_condena               TEXT,
  reparacion_danio              tinyint(1) default 0,
  monto                         decimal(14,2),
  observaciones                 TEXT,
  termino_apelacion             datetime(6),
  causa_estado_resolucion_condena tinyint(1) default 0,
  fecha_resolucion_condena      datetime(6),
  causa_estado_resolucion_absolucion tinyint(1) default 0,
  fecha_resolucion_absolucion   datetime(6),
  causa_sobreseimiento          TEXT,
  fundamento_legal_sobreseimiento TEXT,
  causa_estado_resolucion_sobreseimiento tinyint(1) default 0,
  fecha_resolucion_sobreseimiento datetime(6),
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_sentencia primary key (id)
);

create table sentencia_delito (
  id                            bigint auto_increment not null,
  sentencia_id                  bigint,
  tipo_sentencia                varchar(255),
  delito_id                     bigint,
  constraint pk_sentencia_delito primary key (id)
);

create table servicio (
  id                            bigint auto_increment not null,
  created_by_id                 bigint,
  usuario_responsable_id        bigint,
  solicitud_atencion_id         bigint,
  tipo                          varchar(255),
  estatus                       varchar(255),
  fecha_termino                 datetime(6),
  path_ecm                      varchar(255),
  gasto_urgente                 tinyint(1) default 0,
  observaciones                 TEXT,
  motivo_rechazo_registro       TEXT,
  fecha_rechazo_registro        datetime(6),
  oficio_patrocinio             tinyint(1) default 0,
  resumen                       TEXT,
  usuario_rechazo_registro_id   bigint,
  created                       datetime(6) not null,
  constraint pk_servicio primary key (id)
);

create table sexo (
  id                            bigint auto_increment not null,
  sexo                          varchar(255),
  clave                         integer,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_sexo primary key (id)
);

create table solicitud_atencion (
  id                            bigint auto_increment not null,
  hora_llegada                  varchar(255),
  fecha_solicitud               datetime(6),
  municipio_atencion_id         bigint,
  subdireccion_id               bigint,
  region_id                     bigint,
  coordinacion_id               bigint,
  municipio_contiene_carpeta_id bigint,
  estado_hechos_id              bigint,
  municipio_hechos_id           bigint,
  tipo_atencion                 varchar(255),
  remitido_por                  varchar(255),
  remitido_otra_institucion     varchar(255),
  descripcion_hechos            TEXT,
  carpeta_investigacion         TEXT,
  observaciones                 TEXT,
  delito_id                     bigint,
  otro_hecho_id                 bigint,
  autoridad_que_conoce          varchar(255),
  created_by_id                 bigint,
  victima_id                    bigint,
  updated_by_id                 bigint,
  estatus                       varchar(255),
  tipo_solicitante              varchar(255),
  path_ecm                      varchar(255),
  tiene_no_oficio               tinyint(1) default 0,
  observaciones_oficio          TEXT,
  num_oficio                    varchar(255),
  tiene_nombre                  tinyint(1) default 0,
  observaciones_nombre          TEXT,
  datos_contacto                TEXT,
  fecha_oficio                  datetime(6),
  tipo_oficio                   varchar(255),
  tipo_dh                       varchar(255),
  tipo_peticion                 varchar(255),
  num_expediente_dh             varchar(255),
  num_recomendacion             varchar(255),
  especifique_municipio         varchar(255),
  especifique_carpeta           varchar(255),
  folio_solicitud               varchar(255),
  folio_registro                varchar(255),
  folio_registro_ddhh           varchar(255),
  preregistro                   tinyint(1) default 0,
  folio_preregistro             varchar(255),
  fecha_preregistro             datetime(6),
  preregistro_by_id             bigint,
  asunto_id                     bigint,
  identidad_resguardada         tinyint(1) default 0,
  iniciales_identidad           varchar(255),
  motivo_cancelacion            TEXT,
  aceptacion_cancelacion        tinyint(1) default 0,
  aceptacion_cancelacion_responsable tinyint(1) default 0,
  solicitante                   varchar(255),
  area_solicitante              varchar(255),
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_solicitud_atencion primary key (id)
);

create table subdireccion (
  id                            bigint auto_increment not null,
  nombre                        varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_subdireccion primary key (id)
);

create table testigo_acusacion (
  id                            bigint auto_increment not null,
  nombre                        varchar(255),
  paterno                       varchar(255),
  materno                       varchar(255),
  acusacion_id                  bigint,
  constraint pk_testigo_acusacion primary key (id)
);

create table tipo_actividad_penal (
  id                            bigint auto_increment not null,
  tipo_actividad_penal          varchar(255),
  actividad_penal_id            bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_tipo_actividad_penal primary key (id)
);

create table tipo_apoyo (
  id                            bigint auto_increment not null,
  tipo_apoyo                    varchar(255),
  constraint pk_tipo_apoyo primary key (id)
);

create table tipo_conclusion (
  id                            bigint auto_increment not null,
  descripcion                   varchar(255),
  tipo_dictamen                 varchar(255),
  retiro_patrocinio             tinyint(1) default 0,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_tipo_conclusion primary key (id)
);

create table tipo_ingreso (
  id                            bigint auto_increment not null,
  tipo                          varchar(255),
  constraint pk_tipo_ingreso primary key (id)
);

create table tipo_institucion_representante (
  id                            bigint auto_increment not null,
  descripcion                   varchar(255),
  clave                         bigint,
  constraint pk_tipo_institucion_representante primary key (id)
);

create table tipo_medida_cautelar (
  id                            bigint auto_increment not null,
  tipo                          varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_tipo_medida_cautelar primary key (id)
);

create table tipo_persona_rev (
  id                            bigint auto_increment not null,
  clave                         integer,
  descripcion                   varchar(255),
  constraint pk_tipo_persona_rev primary key (id)
);

create table tipo_profesionalizacion (
  id                            bigint auto_increment not null,
  tipo_profesionalizacion       varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_tipo_profesionalizacion primary key (id)
);

create table tipo_representacion (
  id                            bigint auto_increment not null,
  tipo                          varchar(255),
  constraint pk_tipo_representacion primary key (id)
);

create table tipo_resolucion (
  id                            bigint auto_increment not null,
  tipo_resolucion               varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_tipo_resolucion primary key (id)
);

create table tipo_solicitud (
  id                            bigint auto_increment not null,
  tipo_solicitud                varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_tipo_solicitud primary key (id)
);

create table tipo_solicitud_comite (
  id                            bigint auto_increment not null,
  tipo                          varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_tipo_solicitud_comite primary key (id)
);

create table tipo_victima (
  id                            bigint auto_increment not null,
  descripcion                   varchar(255),
  clave                         integer,
  constraint pk_tipo_victima primary key (id)
);

create table trabajo_social (
  id                            bigint auto_increment not null,
  servicio_id                   bigint,
  assigned                      datetime(6) not null,
  constraint pk_trabajo_social primary key (id)
);

create table trabajo_social_usuario (
  trabajo_social_id             bigint not null,
  usuario_id                    bigint not null,
  constraint pk_trabajo_social_usuario primary key (trabajo_social_id,usuario_id)
);

create table turnado_juzgado_distrito (
  id                            bigint auto_increment not null,
  organo_jurisdiccional         varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_turnado_juzgado_distrito primary key (id)
);

create table turnado_suprema_corte_justicia (
  id                            bigint auto_increment not null,
  organo_jurisdiccional         varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_turnado_suprema_corte_justicia primary key (id)
);

create table turnado_tribunal_colegiado_circuito (
  id                            bigint auto_increment not null,
  organo_jurisdiccional         varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_turnado_tribunal_colegiado_circuito primary key (id)
);

create table user_permission (
  id                            bigint auto_increment not null,
  permission_value              varchar(255),
  constraint pk_user_permission primary key (id)
);

create table usuario (
  id                            bigint auto_increment not null,
  user_name                     varchar(255),
  nombre                        varchar(255),
  paterno                       varchar(255),
  materno                       varchar(255),
  password                      varchar(255),
  codigo_seguridad              varchar(255),
  pregunta_secreta              varchar(255),
  respuesta_secreta             varchar(255),
  email                         varchar(255),
  coordinacion_id               bigint,
  subdireccion_id               bigint,
  numero_contacto               varchar(255),
  sexo                          varchar(255),
  activo                        tinyint(1) default 0,
  estatus_evaluacion            tinyint(1) default 0,
  estatus_evaluacion_str        varchar(255),
  evomatik                      tinyint(1) default 0,
  rol_usuario                   varchar(255),
  imagen_perfil                 LONGBLOB,
  responsable                   tinyint(1) default 0,
  constraint uq_usuario_user_name unique (user_name),
  constraint pk_usuario primary key (id)
);

create table usuario_security_role (
  usuario_id                    bigint not null,
  security_role_id              bigint not null,
  constraint pk_usuario_security_role primary key (usuario_id,security_role_id)
);

create table usuario_user_permission (
  usuario_id                    bigint not null,
  user_permission_id            bigint not null,
  constraint pk_usuario_user_permission primary key (usuario_id,user_permission_id)
);

create table victima (
  id                            bigint auto_increment not null,
  nombre                        varchar(255),
  paterno                       varchar(255),
  materno                       varchar(255),
  fecha_nacimiento              datetime(6),
  edad                          integer,
  sexo                          varchar(255),
  pais_id                       bigint,
  entidad_federativa_nacimiento_id bigint,
  municipio_nacimiento_id       bigint,
  poblacion_nacimiento          varchar(255),
  estado_civil                  varchar(255),
  calle                         varchar(255),
  num_exterior                  varchar(255),
  num_interior                  varchar(255),
  cp                            varchar(255),
  colonia                       varchar(255),
  localidad                     varchar(255),
  municipio_vive_id             bigint,
  entidad_federativa_vive_id    bigint,
  telefono                      varchar(255),
  curp                          varchar(255),
  nacionalidad_id               bigint,
  ocupacion_id                  bigint,
  telefono_casa                 varchar(255),
  celular                       varchar(255),
  email                         varchar(255),
  path_ecm                      varchar(255),
  discapacidad                  tinyint(1) default 0,
  tipo_discapacidad             varchar(255),
  grupo_etnico                  tinyint(1) default 0,
  etnia_id                      bigint,
  constraint pk_victima primary key (id)
);

create table victima_ofendido (
  id                            bigint auto_increment not null,
  solicitud_atencion_id         bigint,
  solicitud_atencion_victima_ofendido_id bigint,
  parentesco_id                 bigint,
  parentesco_victima_ofendido_id bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_victima_ofendido primary key (id)
);

create table victima_ofendido_renavi (
  id                            bigint auto_increment not null,
  nombre_directa                varchar(255),
  paterno_directa               varchar(255),
  materno_directa               varchar(255),
  parentesco                    varchar(255),
  renavi_id                     bigint,
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_victima_ofendido_renavi primary key (id)
);

create table vinculacion (
  id                            bigint auto_increment not null,
  fecha_audiencia_vinculacion   datetime(6),
  hora_audiencia_vinculacion    varchar(255),
  otro_delito                   tinyint(1) default 0,
  observaciones                 TEXT,
  fecha_resolucion              datetime(6),
  hora_resolucion               varchar(255),
  fecha_vencimiento             datetime(6),
  servicio_id                   bigint,
  estatus                       varchar(255),
  path_ecm                      varchar(255),
  created_by_id                 bigint,
  updated_by_id                 bigint,
  created                       datetime(6) not null,
  updated                       datetime(6) not null,
  constraint pk_vinculacion primary key (id)
);

create table vinculacion_delito (
  vinculacion_id                bigint not null,
  delito_id                     bigint not null,
  constraint pk_vinculacion_delito primary key (vinculacion_id,delito_id)
);

alter table accion add constraint fk_accion_municipio_id foreign key (municipio_id) references municipio (id) on delete restrict on update restrict;
create index ix_accion_municipio_id on accion (municipio_id);

alter table accion add constraint fk_accion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_accion_created_by_id on accion (created_by_id);

alter table accion add constraint fk_accion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_accion_updated_by_id on accion (updated_by_id);

alter table accion_representacion add constraint fk_accion_representacion_materia_id foreign key (materia_id) references materia (id) on delete restrict on update restrict;
create index ix_accion_representacion_materia_id on accion_representacion (materia_id);

alter table accion_representacion add constraint fk_accion_representacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_accion_representacion_created_by_id on accion_representacion (created_by_id);

alter table accion_representacion add constraint fk_accion_representacion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_accion_representacion_updated_by_id on accion_representacion (updated_by_id);

alter table acompanamiento_juridico add constraint fk_acompanamiento_juridico_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_acompanamiento_juridico_servicio_id on acompanamiento_juridico (servicio_id);

alter table acompanamiento_juridico add constraint fk_acompanamiento_juridico_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_acompanamiento_juridico_created_by_id on acompanamiento_juridico (created_by_id);

alter table acompanamiento_juridico add constraint fk_acompanamiento_juridico_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_acompanamiento_juridico_updated_by_id on acompanamiento_juridico (updated_by_id);

alter table acompaniamiento add constraint fk_acompaniamiento_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_acompaniamiento_servicio_id on acompaniamiento (servicio_id);

alter table acompaniamiento add constraint fk_acompaniamiento_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_acompaniamiento_created_by_id on acompaniamiento (created_by_id);

alter table acompaniamiento add constraint fk_acompaniamiento_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_acompaniamiento_updated_by_id on acompaniamiento (updated_by_id);

alter table actividad_penal add constraint fk_actividad_penal_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_actividad_penal_created_by_id on actividad_penal (created_by_id);

alter table actividad_penal add constraint fk_actividad_penal_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_actividad_penal_updated_by_id on actividad_penal (updated_by_id);

alter table actividad_prevencion add constraint fk_actividad_prevencion_municipio_id foreign key (municipio_id) references municipio (id) on delete restrict on update restrict;
create index ix_actividad_prevencion_municipio_id on actividad_prevencion (municipio_id);

alter table actividad_prevencion add constraint fk_actividad_prevencion_estado_id foreign key (estado_id) references estado (id) on delete restrict on update restrict;
create index ix_actividad_prevencion_estado_id on actividad_prevencion (estado_id);

alter table actividad_prevencion add constraint fk_actividad_prevencion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_actividad_prevencion_created_by_id on actividad_prevencion (created_by_id);

alter table actividad_prevencion add constraint fk_actividad_prevencion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_actividad_prevencion_updated_by_id on actividad_prevencion (updated_by_id);

alter table actividad_prevencion add constraint fk_actividad_prevencion_prevencion_externa_id foreign key (prevencion_externa_id) references prevencion_externa (id) on delete restrict on update restrict;
create index ix_actividad_prevencion_prevencion_externa_id on actividad_prevencion (prevencion_externa_id);

alter table acto_impugnado_apelacion_defensa add constraint fk_acto_impugnado_apelacion_defensa_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_acto_impugnado_apelacion_defensa_created_by_id on acto_impugnado_apelacion_defensa (created_by_id);

alter table acto_impugnado_apelacion_defensa add constraint fk_acto_impugnado_apelacion_defensa_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_acto_impugnado_apelacion_defensa_updated_by_id on acto_impugnado_apelacion_defensa (updated_by_id);

alter table acto_impugnado_apelacion_representacion add constraint fk_acto_impugnado_apelacion_representacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_acto_impugnado_apelacion_representacion_created_by_id on acto_impugnado_apelacion_representacion (created_by_id);

alter table acto_impugnado_apelacion_representacion add constraint fk_acto_impugnado_apelacion_representacion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_acto_impugnado_apelacion_representacion_updated_by_id on acto_impugnado_apelacion_representacion (updated_by_id);

alter table acuerdo_probatorio_auto_apertura_juicio_oral add constraint fk_acuerdo_probatorio_auto_apertura_juicio_oral_auto_aper_1 foreign key (auto_apertura_juicio_oral_id) references auto_apertura_juicio_oral (id) on delete restrict on update restrict;
create index ix_acuerdo_probatorio_auto_apertura_juicio_oral_auto_aper_1 on acuerdo_probatorio_auto_apertura_juicio_oral (auto_apertura_juicio_oral_id);

alter table acusacion add constraint fk_acusacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_acusacion_created_by_id on acusacion (created_by_id);

alter table acusacion add constraint fk_acusacion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_acusacion_updated_by_id on acusacion (updated_by_id);

alter table acusacion add constraint fk_acusacion_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_acusacion_servicio_id on acusacion (servicio_id);

alter table acusacion_medio_prueba add constraint fk_acusacion_medio_prueba_acusacion foreign key (acusacion_id) references acusacion (id) on delete restrict on update restrict;
create index ix_acusacion_medio_prueba_acusacion on acusacion_medio_prueba (acusacion_id);

alter table acusacion_medio_prueba add constraint fk_acusacion_medio_prueba_medio_prueba foreign key (medio_prueba_id) references medio_prueba (id) on delete restrict on update restrict;
create index ix_acusacion_medio_prueba_medio_prueba on acusacion_medio_prueba (medio_prueba_id);

alter table amparo add constraint fk_amparo_turnado_ajuzgado_distrito_id foreign key (turnado_ajuzgado_distrito_id) references turnado_juzgado_distrito (id) on delete restrict on update restrict;
create index ix_amparo_turnado_ajuzgado_distrito_id on amparo (turnado_ajuzgado_distrito_id);

alter table amparo add constraint fk_amparo_turnado_atribunales_colegiado_id foreign key (turnado_atribunales_colegiado_id) references turnado_tribunal_colegiado_circuito (id) on delete restrict on update restrict;
create index ix_amparo_turnado_atribunales_colegiado_id on amparo (turnado_atribunales_colegiado_id);

alter table amparo add constraint fk_amparo_turnado_asuprema_corte_id foreign key (turnado_asuprema_corte_id) references turnado_suprema_corte_justicia (id) on delete restrict on update restrict;
create index ix_amparo_turnado_asuprema_corte_id on amparo (turnado_asuprema_corte_id);

alter table amparo add constraint fk_amparo_materia_id foreign key (materia_id) references materia (id) on delete restrict on update restrict;
create index ix_amparo_materia_id on amparo (materia_id);

alter table amparo add constraint fk_amparo_solicitud_atencion_id foreign key (solicitud_atencion_id) references solicitud_atencion (id) on delete restrict on update restrict;
create index ix_amparo_solicitud_atencion_id on amparo (solicitud_atencion_id);

alter table amparo add constraint fk_amparo_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_amparo_created_by_id on amparo (created_by_id);

alter table amparo add constraint fk_amparo_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_amparo_updated_by_id on amparo (updated_by_id);

alter table amparo_autoridad add constraint fk_amparo_autoridad_amparo_id foreign key (amparo_id) references amparo (id) on delete restrict on update restrict;
create index ix_amparo_autoridad_amparo_id on amparo_autoridad (amparo_id);

alter table amparo_bitacora add constraint fk_amparo_bitacora_amparo_id foreign key (amparo_id) references amparo (id) on delete restrict on update restrict;
create index ix_amparo_bitacora_amparo_id on amparo_bitacora (amparo_id);

alter table api_persona_institucion add constraint fk_api_persona_institucion_api_id foreign key (api_id) references atencion_primer_interviniente (id) on delete restrict on update restrict;
create index ix_api_persona_institucion_api_id on api_persona_institucion (api_id);

alter table api_persona_institucion add constraint fk_api_persona_institucion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_api_persona_institucion_created_by_id on api_persona_institucion (created_by_id);

alter table api_persona_institucion add constraint fk_api_persona_institucion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_api_persona_institucion_updated_by_id on api_persona_institucion (updated_by_id);

alter table apoyo_institucional add constraint fk_apoyo_institucional_municipio_radica_id foreign key (municipio_radica_id) references municipio (id) on delete restrict on update restrict;
create index ix_apoyo_institucional_municipio_radica_id on apoyo_institucional (municipio_radica_id);

alter table apoyo_institucional add constraint fk_apoyo_institucional_municipio_id foreign key (municipio_id) references municipio (id) on delete restrict on update restrict;
create index ix_apoyo_institucional_municipio_id on apoyo_institucional (municipio_id);

alter table apoyo_institucional add constraint fk_apoyo_institucional_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_apoyo_institucional_servicio_id on apoyo_institucional (servicio_id);

alter table apoyo_institucional add constraint fk_apoyo_institucional_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_apoyo_institucional_created_by_id on apoyo_institucional (created_by_id);

alter table apoyo_institucional add constraint fk_apoyo_institucional_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_apoyo_institucional_updated_by_id on apoyo_institucional (updated_by_id);

alter table apoyo_privado add constraint fk_apoyo_privado_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_apoyo_privado_created_by_id on apoyo_privado (created_by_id);

alter table apoyo_privado add constraint fk_apoyo_privado_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_apoyo_privado_updated_by_id on apoyo_privado (updated_by_id);

alter table apoyo_privado add constraint fk_apoyo_privado_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_apoyo_privado_servicio_id on apoyo_privado (servicio_id);

alter table apoyo_victima_delito add constraint fk_apoyo_victima_delito_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_apoyo_victima_delito_servicio_id on apoyo_victima_delito (servicio_id);

alter table apoyo_victima_delito add constraint fk_apoyo_victima_delito_municipio_id foreign key (municipio_id) references municipio (id) on delete restrict on update restrict;
create index ix_apoyo_victima_delito_municipio_id on apoyo_victima_delito (municipio_id);

alter table apoyo_victima_delito add constraint fk_apoyo_victima_delito_fondo_recurso_id foreign key (fondo_recurso_id) references fondo (id) on delete restrict on update restrict;
create index ix_apoyo_victima_delito_fondo_recurso_id on apoyo_victima_delito (fondo_recurso_id);

alter table apoyo_victima_delito add constraint fk_apoyo_victima_delito_gasto_id foreign key (gasto_id) references gasto (id) on delete restrict on update restrict;
create index ix_apoyo_victima_delito_gasto_id on apoyo_victima_delito (gasto_id);

alter table apoyo_victima_delito add constraint fk_apoyo_victima_delito_tipo_apoyo_id foreign key (tipo_apoyo_id) references tipo_apoyo (id) on delete restrict on update restrict;
create index ix_apoyo_victima_delito_tipo_apoyo_id on apoyo_victima_delito (tipo_apoyo_id);

alter table apoyo_victima_delito add constraint fk_apoyo_victima_delito_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_apoyo_victima_delito_created_by_id on apoyo_victima_delito (created_by_id);

alter table apoyo_victima_delito add constraint fk_apoyo_victima_delito_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_apoyo_victima_delito_updated_by_id on apoyo_victima_delito (updated_by_id);

alter table apoyo_victima_derecho_humano add constraint fk_apoyo_victima_derecho_humano_municipio_id foreign key (municipio_id) references municipio (id) on delete restrict on update restrict;
create index ix_apoyo_victima_derecho_humano_municipio_id on apoyo_victima_derecho_humano (municipio_id);

alter table apoyo_victima_derecho_humano add constraint fk_apoyo_victima_derecho_humano_fondo_recurso_id foreign key (fondo_recurso_id) references fondo (id) on delete restrict on update restrict;
create index ix_apoyo_victima_derecho_humano_fondo_recurso_id on apoyo_victima_derecho_humano (fondo_recurso_id);

alter table apoyo_victima_derecho_humano add constraint fk_apoyo_victima_derecho_humano_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_apoyo_victima_derecho_humano_servicio_id on apoyo_victima_derecho_humano (servicio_id);

alter table apoyo_victima_derecho_humano add constraint fk_apoyo_victima_derecho_humano_gasto_id foreign key (gasto_id) references gasto (id) on delete restrict on update restrict;
create index ix_apoyo_victima_derecho_humano_gasto_id on apoyo_victima_derecho_humano (gasto_id);

alter table apoyo_victima_derecho_humano add constraint fk_apoyo_victima_derecho_humano_tipo_apoyo_id foreign key (tipo_apoyo_id) references tipo_apoyo (id) on delete restrict on update restrict;
create index ix_apoyo_victima_derecho_humano_tipo_apoyo_id on apoyo_victima_derecho_humano (tipo_apoyo_id);

alter table apoyo_victima_derecho_humano add constraint fk_apoyo_victima_derecho_humano_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_apoyo_victima_derecho_humano_created_by_id on apoyo_victima_derecho_humano (created_by_id);

alter table apoyo_victima_derecho_humano add constraint fk_apoyo_victima_derecho_humano_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_apoyo_victima_derecho_humano_updated_by_id on apoyo_victima_derecho_humano (updated_by_id);

alter table area_queja add constraint fk_area_queja_usuario_respuesta_id foreign key (usuario_respuesta_id) references usuario (id) on delete restrict on update restrict;
create index ix_area_queja_usuario_respuesta_id on area_queja (usuario_respuesta_id);

alter table area_queja add constraint fk_area_queja_queja_id foreign key (queja_id) references queja (id) on delete restrict on update restrict;
create index ix_area_queja_queja_id on area_queja (queja_id);

alter table area_queja add constraint fk_area_queja_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_area_queja_created_by_id on area_queja (created_by_id);

alter table area_queja add constraint fk_area_queja_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_area_queja_updated_by_id on area_queja (updated_by_id);

alter table asignacion_servicio add constraint fk_asignacion_servicio_assigned_to_id foreign key (assigned_to_id) references usuario (id) on delete restrict on update restrict;
create index ix_asignacion_servicio_assigned_to_id on asignacion_servicio (assigned_to_id);

alter table asignacion_servicio add constraint fk_asignacion_servicio_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_asignacion_servicio_servicio_id on asignacion_servicio (servicio_id);

alter table asignacion_subservicio add constraint fk_asignacion_subservicio_assigned_to_id foreign key (assigned_to_id) references usuario (id) on delete restrict on update restrict;
create index ix_asignacion_subservicio_assigned_to_id on asignacion_subservicio (assigned_to_id);

alter table asistencia add constraint fk_asistencia_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_asistencia_servicio_id on asistencia (servicio_id);

alter table asistencia add constraint fk_asistencia_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_asistencia_created_by_id on asistencia (created_by_id);

alter table asistencia add constraint fk_asistencia_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_asistencia_updated_by_id on asistencia (updated_by_id);

alter table asistencia_victima add constraint fk_asistencia_victima_asistencia foreign key (asistencia_id) references asistencia (id) on delete restrict on update restrict;
create index ix_asistencia_victima_asistencia on asistencia_victima (asistencia_id);

alter table asistencia_victima add constraint fk_asistencia_victima_victima foreign key (victima_id) references victima (id) on delete restrict on update restrict;
create index ix_asistencia_victima_victima on asistencia_victima (victima_id);

alter table asunto add constraint fk_asunto_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_asunto_created_by_id on asunto (created_by_id);

alter table asunto add constraint fk_asunto_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_asunto_updated_by_id on asunto (updated_by_id);

alter table asunto_derivado add constraint fk_asunto_derivado_clasificacion_id foreign key (clasificacion_id) references clasificacion_seguimiento_especial (id) on delete restrict on update restrict;
create index ix_asunto_derivado_clasificacion_id on asunto_derivado (clasificacion_id);

alter table asunto_derivado add constraint fk_asunto_derivado_tipo_representacion_id foreign key (tipo_representacion_id) references tipo_representacion (id) on delete restrict on update restrict;
create index ix_asunto_derivado_tipo_representacion_id on asunto_derivado (tipo_representacion_id);

alter table asunto_derivado add constraint fk_asunto_derivado_juzgado_competente_id foreign key (juzgado_competente_id) references juzgado_competente_asunto_derivado (id) on delete restrict on update restrict;
create index ix_asunto_derivado_juzgado_competente_id on asunto_derivado (juzgado_competente_id);

alter table asunto_derivado add constraint fk_asunto_derivado_coordinacion_id foreign key (coordinacion_id) references coordinacion (id) on delete restrict on update restrict;
create index ix_asunto_derivado_coordinacion_id on asunto_derivado (coordinacion_id);

alter table asunto_derivado add constraint fk_asunto_derivado_historial_de_id foreign key (historial_de_id) references historico_defensoria_especializada (id) on delete restrict on update restrict;
create index ix_asunto_derivado_historial_de_id on asunto_derivado (historial_de_id);

alter table asunto_derivado add constraint fk_asunto_derivado_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_asunto_derivado_updated_by_id on asunto_derivado (updated_by_id);

alter table asunto_derivado_accion_representacion add constraint fk_asunto_derivado_accion_representacion_asunto_derivado foreign key (asunto_derivado_id) references asunto_derivado (id) on delete restrict on update restrict;
create index ix_asunto_derivado_accion_representacion_asunto_derivado on asunto_derivado_accion_representacion (asunto_derivado_id);

alter table asunto_derivado_accion_representacion add constraint fk_asunto_derivado_accion_representacion_accion_represent_2 foreign key (accion_representacion_id) references accion_representacion (id) on delete restrict on update restrict;
create index ix_asunto_derivado_accion_representacion_accion_represent_2 on asunto_derivado_accion_representacion (accion_representacion_id);

alter table atencion add constraint fk_atencion_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_atencion_servicio_id on atencion (servicio_id);

alter table atencion add constraint fk_atencion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_atencion_created_by_id on atencion (created_by_id);

alter table atencion add constraint fk_atencion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_atencion_updated_by_id on atencion (updated_by_id);

alter table atencion_primer_interviniente add constraint fk_atencion_primer_interviniente_solicitud_atencion_id foreign key (solicitud_atencion_id) references solicitud_atencion (id) on delete restrict on update restrict;
create index ix_atencion_primer_interviniente_solicitud_atencion_id on atencion_primer_interviniente (solicitud_atencion_id);

alter table atencion_primer_interviniente add constraint fk_atencion_primer_interviniente_relacion_parentesco_id foreign key (relacion_parentesco_id) references parentesco (id) on delete restrict on update restrict;
create index ix_atencion_primer_interviniente_relacion_parentesco_id on atencion_primer_interviniente (relacion_parentesco_id);

alter table atencion_primer_interviniente add constraint fk_atencion_primer_interviniente_ocupacion_api_id foreign key (ocupacion_api_id) references ocupacion (id) on delete restrict on update restrict;
create index ix_atencion_primer_interviniente_ocupacion_api_id on atencion_primer_interviniente (ocupacion_api_id);

alter table atencion_primer_interviniente add constraint fk_atencion_primer_interviniente_create_by_id foreign key (create_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_atencion_primer_interviniente_create_by_id on atencion_primer_interviniente (create_by_id);

alter table atencion_primer_interviniente add constraint fk_atencion_primer_interviniente_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_atencion_primer_interviniente_updated_by_id on atencion_primer_interviniente (updated_by_id);

alter table audiencia_conclusion add constraint fk_audiencia_conclusion_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_audiencia_conclusion_servicio_id on audiencia_conclusion (servicio_id);

alter table audiencia_conclusion add constraint fk_audiencia_conclusion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_audiencia_conclusion_created_by_id on audiencia_conclusion (created_by_id);

alter table audiencia_conclusion add constraint fk_audiencia_conclusion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_audiencia_conclusion_updated_by_id on audiencia_conclusion (updated_by_id);

alter table audiencia_intermedia add constraint fk_audiencia_intermedia_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_audiencia_intermedia_servicio_id on audiencia_intermedia (servicio_id);

alter table audiencia_intermedia add constraint fk_audiencia_intermedia_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_audiencia_intermedia_created_by_id on audiencia_intermedia (created_by_id);

alter table audiencia_intermedia add constraint fk_audiencia_intermedia_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_audiencia_intermedia_updated_by_id on audiencia_intermedia (updated_by_id);

alter table audiencia_intermedia_medio_prueba add constraint fk_audiencia_intermedia_medio_prueba_audiencia_intermedia foreign key (audiencia_intermedia_id) references audiencia_intermedia (id) on delete restrict on update restrict;
create index ix_audiencia_intermedia_medio_prueba_audiencia_intermedia on audiencia_intermedia_medio_prueba (audiencia_intermedia_id);

alter table audiencia_intermedia_medio_prueba add constraint fk_audiencia_intermedia_medio_prueba_medio_prueba foreign key (medio_prueba_id) references medio_prueba (id) on delete restrict on update restrict;
create index ix_audiencia_intermedia_medio_prueba_medio_prueba on audiencia_intermedia_medio_prueba (medio_prueba_id);

alter table audiencia_juicio add constraint fk_audiencia_juicio_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_audiencia_juicio_created_by_id on audiencia_juicio (created_by_id);

alter table audiencia_juicio add constraint fk_audiencia_juicio_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_audiencia_juicio_updated_by_id on audiencia_juicio (updated_by_id);

alter table audiencia_juicio add constraint fk_audiencia_juicio_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_audiencia_juicio_servicio_id on audiencia_juicio (servicio_id);

alter table audiencia_vista_oral add constraint fk_audiencia_vista_oral_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_audiencia_vista_oral_servicio_id on audiencia_vista_oral (servicio_id);

alter table audiencia_vista_oral add constraint fk_audiencia_vista_oral_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_audiencia_vista_oral_created_by_id on audiencia_vista_oral (created_by_id);

alter table audiencia_vista_oral add constraint fk_audiencia_vista_oral_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_audiencia_vista_oral_updated_by_id on audiencia_vista_oral (updated_by_id);

alter table audiencia_vista_oral_medio_prueba add constraint fk_audiencia_vista_oral_medio_prueba_audiencia_vista_oral foreign key (audiencia_vista_oral_id) references audiencia_vista_oral (id) on delete restrict on update restrict;
create index ix_audiencia_vista_oral_medio_prueba_audiencia_vista_oral on audiencia_vista_oral_medio_prueba (audiencia_vista_oral_id);

alter table audiencia_vista_oral_medio_prueba add constraint fk_audiencia_vista_oral_medio_prueba_medio_prueba foreign key (medio_prueba_id) references medio_prueba (id) on delete restrict on update restrict;
create index ix_audiencia_vista_oral_medio_prueba_medio_prueba on audiencia_vista_oral_medio_prueba (medio_prueba_id);

alter table auto_apertura_juicio_oral add constraint fk_auto_apertura_juicio_oral_organo_jurisdiccional_juicio_1 foreign key (organo_jurisdiccional_juicio_id) references organo_jurisdiccional (id) on delete restrict on update restrict;
create index ix_auto_apertura_juicio_oral_organo_jurisdiccional_juicio_1 on auto_apertura_juicio_oral (organo_jurisdiccional_juicio_id);

alter table auto_apertura_juicio_oral add constraint fk_auto_apertura_juicio_oral_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_auto_apertura_juicio_oral_servicio_id on auto_apertura_juicio_oral (servicio_id);

alter table auto_apertura_juicio_oral add constraint fk_auto_apertura_juicio_oral_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_auto_apertura_juicio_oral_created_by_id on auto_apertura_juicio_oral (created_by_id);

alter table auto_apertura_juicio_oral add constraint fk_auto_apertura_juicio_oral_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_auto_apertura_juicio_oral_updated_by_id on auto_apertura_juicio_oral (updated_by_id);

alter table auto_apertura_juicio_oral_medio_prueba add constraint fk_auto_apertura_juicio_oral_medio_prueba_auto_apertura_j_1 foreign key (auto_apertura_juicio_oral_id) references auto_apertura_juicio_oral (id) on delete restrict on update restrict;
create index ix_auto_apertura_juicio_oral_medio_prueba_auto_apertura_j_1 on auto_apertura_juicio_oral_medio_prueba (auto_apertura_juicio_oral_id);

alter table auto_apertura_juicio_oral_medio_prueba add constraint fk_auto_apertura_juicio_oral_medio_prueba_medio_prueba foreign key (medio_prueba_id) references medio_prueba (id) on delete restrict on update restrict;
create index ix_auto_apertura_juicio_oral_medio_prueba_medio_prueba on auto_apertura_juicio_oral_medio_prueba (medio_prueba_id);

alter table auto_apertura_juicio_oral_medio_prueba_historial add constraint fk_auto_apertura_juicio_oral_medio_prueba_historial_medio_1 foreign key (medio_prueba_id) references medio_prueba (id) on delete restrict on update restrict;
create index ix_auto_apertura_juicio_oral_medio_prueba_historial_medio_1 on auto_apertura_juicio_oral_medio_prueba_historial (medio_prueba_id);

alter table canalizacion_externa add constraint fk_canalizacion_externa_institucion_dep_id foreign key (institucion_dep_id) references institucion_canalizacion_externa (id) on delete restrict on update restrict;
create index ix_canalizacion_externa_institucion_dep_id on canalizacion_externa (institucion_dep_id);

alter table canalizacion_externa add constraint fk_canalizacion_externa_region_id foreign key (region_id) references region (id) on delete restrict on update restrict;
create index ix_canalizacion_externa_region_id on canalizacion_externa (region_id);

alter table canalizacion_externa add constraint fk_canalizacion_externa_municipio_id foreign key (municipio_id) references municipio (id) on delete restrict on update restrict;
create index ix_canalizacion_externa_municipio_id on canalizacion_externa (municipio_id);

alter table canalizacion_externa add constraint fk_canalizacion_externa_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_canalizacion_externa_servicio_id on canalizacion_externa (servicio_id);

alter table canalizacion_externa add constraint fk_canalizacion_externa_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_canalizacion_externa_created_by_id on canalizacion_externa (created_by_id);

alter table canalizacion_externa add constraint fk_canalizacion_externa_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_canalizacion_externa_updated_by_id on canalizacion_externa (updated_by_id);

alter table cita add constraint fk_cita_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_cita_servicio_id on cita (servicio_id);

alter table cita add constraint fk_cita_historico_de_id foreign key (historico_de_id) references historico_defensoria_especializada (id) on delete restrict on update restrict;
create index ix_cita_historico_de_id on cita (historico_de_id);

alter table cita add constraint fk_cita_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_cita_created_by_id on cita (created_by_id);

alter table cita add constraint fk_cita_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_cita_updated_by_id on cita (updated_by_id);

alter table cita add constraint fk_cita_usuario_asignado_id foreign key (usuario_asignado_id) references usuario (id) on delete restrict on update restrict;
create index ix_cita_usuario_asignado_id on cita (usuario_asignado_id);

alter table clasificacion_seguimiento_especial add constraint fk_clasificacion_seguimiento_especial_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_clasificacion_seguimiento_especial_created_by_id on clasificacion_seguimiento_especial (created_by_id);

alter table clasificacion_seguimiento_especial add constraint fk_clasificacion_seguimiento_especial_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_clasificacion_seguimiento_especial_updated_by_id on clasificacion_seguimiento_especial (updated_by_id);

alter table comite_area_asignada add constraint fk_comite_area_asignada_comite_multidisciplinario_evaluad_1 foreign key (comite_multidisciplinario_evaluador_id) references comite_multidisciplinario_evaluador (id) on delete restrict on update restrict;
create index ix_comite_area_asignada_comite_multidisciplinario_evaluad_1 on comite_area_asignada (comite_multidisciplinario_evaluador_id);

alter table comite_area_asignada add constraint fk_comite_area_asignada_usuario_respuesta_id foreign key (usuario_respuesta_id) references usuario (id) on delete restrict on update restrict;
create index ix_comite_area_asignada_usuario_respuesta_id on comite_area_asignada (usuario_respuesta_id);

alter table comite_area_asignada add constraint fk_comite_area_asignada_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_comite_area_asignada_created_by_id on comite_area_asignada (created_by_id);

alter table comite_area_asignada add constraint fk_comite_area_asignada_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_comite_area_asignada_updated_by_id on comite_area_asignada (updated_by_id);

alter table comite_multidisciplinario_evaluador add constraint fk_comite_multidisciplinario_evaluador_tipo_id foreign key (tipo_id) references tipo_solicitud_comite (id) on delete restrict on update restrict;
create index ix_comite_multidisciplinario_evaluador_tipo_id on comite_multidisciplinario_evaluador (tipo_id);

alter table comite_multidisciplinario_evaluador add constraint fk_comite_multidisciplinario_evaluador_tipo_solicitud_id foreign key (tipo_solicitud_id) references tipo_solicitud (id) on delete restrict on update restrict;
create index ix_comite_multidisciplinario_evaluador_tipo_solicitud_id on comite_multidisciplinario_evaluador (tipo_solicitud_id);

alter table comite_multidisciplinario_evaluador add constraint fk_comite_multidisciplinario_evaluador_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_comite_multidisciplinario_evaluador_servicio_id on comite_multidisciplinario_evaluador (servicio_id);

alter table comite_multidisciplinario_evaluador add constraint fk_comite_multidisciplinario_evaluador_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_comite_multidisciplinario_evaluador_created_by_id on comite_multidisciplinario_evaluador (created_by_id);

alter table comite_multidisciplinario_evaluador add constraint fk_comite_multidisciplinario_evaluador_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_comite_multidisciplinario_evaluador_updated_by_id on comite_multidisciplinario_evaluador (updated_by_id);

alter table comite_multidisciplinario_evaluador_medida_reparacion add constraint fk_comite_multidisciplinario_evaluador_medida_reparacion__1 foreign key (comite_multidisciplinario_evaluador_id) references comite_multidisciplinario_evaluador (id) on delete restrict on update restrict;
create index ix_comite_multidisciplinario_evaluador_medida_reparacion__1 on comite_multidisciplinario_evaluador_medida_reparacion (comite_multidisciplinario_evaluador_id);

alter table comite_multidisciplinario_evaluador_medida_reparacion add constraint fk_comite_multidisciplinario_evaluador_medida_reparacion__2 foreign key (medida_reparacion_id) references medida_reparacion (id) on delete restrict on update restrict;
create index ix_comite_multidisciplinario_evaluador_medida_reparacion__2 on comite_multidisciplinario_evaluador_medida_reparacion (medida_reparacion_id);

alter table comparecencia add constraint fk_comparecencia_tipo_actividad_penal_id foreign key (tipo_actividad_penal_id) references tipo_actividad_penal (id) on delete restrict on update restrict;
create index ix_comparecencia_tipo_actividad_penal_id on comparecencia (tipo_actividad_penal_id);

alter table comparecencia add constraint fk_comparecencia_actividad_penal_id foreign key (actividad_penal_id) references actividad_penal (id) on delete restrict on update restrict;
create index ix_comparecencia_actividad_penal_id on comparecencia (actividad_penal_id);

alter table comparecencia add constraint fk_comparecencia_historico_de_id foreign key (historico_de_id) references historico_defensoria_especializada (id) on delete restrict on update restrict;
create index ix_comparecencia_historico_de_id on comparecencia (historico_de_id);

alter table comparecencia add constraint fk_comparecencia_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_comparecencia_servicio_id on comparecencia (servicio_id);

alter table comparecencia add constraint fk_comparecencia_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_comparecencia_created_by_id on comparecencia (created_by_id);

alter table comparecencia add constraint fk_comparecencia_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_comparecencia_updated_by_id on comparecencia (updated_by_id);

alter table conclusion_asunto_derivado add constraint fk_conclusion_asunto_derivado_tipo_conclusion_id foreign key (tipo_conclusion_id) references tipo_conclusion (id) on delete restrict on update restrict;
create index ix_conclusion_asunto_derivado_tipo_conclusion_id on conclusion_asunto_derivado (tipo_conclusion_id);

alter table conclusion_asunto_derivado add constraint fk_conclusion_asunto_derivado_asunto_derivado_id foreign key (asunto_derivado_id) references asunto_derivado (id) on delete restrict on update restrict;
create index ix_conclusion_asunto_derivado_asunto_derivado_id on conclusion_asunto_derivado (asunto_derivado_id);

alter table conclusion_asunto_derivado add constraint fk_conclusion_asunto_derivado_usuario_aprobacion_id foreign key (usuario_aprobacion_id) references usuario (id) on delete restrict on update restrict;
create index ix_conclusion_asunto_derivado_usuario_aprobacion_id on conclusion_asunto_derivado (usuario_aprobacion_id);

alter table conclusion_asunto_derivado add constraint fk_conclusion_asunto_derivado_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_conclusion_asunto_derivado_created_by_id on conclusion_asunto_derivado (created_by_id);

alter table conclusion_asunto_derivado add constraint fk_conclusion_asunto_derivado_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_conclusion_asunto_derivado_updated_by_id on conclusion_asunto_derivado (updated_by_id);

alter table conclusion_penal add constraint fk_conclusion_penal_tipo_conclusion_id foreign key (tipo_conclusion_id) references tipo_conclusion (id) on delete restrict on update restrict;
create index ix_conclusion_penal_tipo_conclusion_id on conclusion_penal (tipo_conclusion_id);

alter table conclusion_penal add constraint fk_conclusion_penal_penal_id foreign key (penal_id) references penal (id) on delete restrict on update restrict;
create index ix_conclusion_penal_penal_id on conclusion_penal (penal_id);

alter table conclusion_penal add constraint fk_conclusion_penal_usuario_aprobacion_id foreign key (usuario_aprobacion_id) references usuario (id) on delete restrict on update restrict;
create index ix_conclusion_penal_usuario_aprobacion_id on conclusion_penal (usuario_aprobacion_id);

alter table conclusion_penal add constraint fk_conclusion_penal_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_conclusion_penal_created_by_id on conclusion_penal (created_by_id);

alter table conclusion_penal add constraint fk_conclusion_penal_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_conclusion_penal_updated_by_id on conclusion_penal (updated_by_id);

alter table conclusion_servicio add constraint fk_conclusion_servicio_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_conclusion_servicio_servicio_id on conclusion_servicio (servicio_id);

alter table conclusion_servicio add constraint fk_conclusion_servicio_historico_de_id foreign key (historico_de_id) references historico_defensoria_especializada (id) on delete restrict on update restrict;
create index ix_conclusion_servicio_historico_de_id on conclusion_servicio (historico_de_id);

alter table conclusion_servicio add constraint fk_conclusion_servicio_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_conclusion_servicio_created_by_id on conclusion_servicio (created_by_id);

alter table conclusion_servicio add constraint fk_conclusion_servicio_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_conclusion_servicio_updated_by_id on conclusion_servicio (updated_by_id);

alter table conclusion_solicitud_atencion add constraint fk_conclusion_solicitud_atencion_solicitud_atencion_id foreign key (solicitud_atencion_id) references solicitud_atencion (id) on delete restrict on update restrict;

alter table conclusion_solicitud_atencion add constraint fk_conclusion_solicitud_atencion_usuario_conclusion_id foreign key (usuario_conclusion_id) references usuario (id) on delete restrict on update restrict;
create index ix_conclusion_solicitud_atencion_usuario_conclusion_id on conclusion_solicitud_atencion (usuario_conclusion_id);

alter table conclusion_violencia_genero add constraint fk_conclusion_violencia_genero_solicitud_atencion_id foreign key (solicitud_atencion_id) references solicitud_atencion (id) on delete restrict on update restrict;
create index ix_conclusion_violencia_genero_solicitud_atencion_id on conclusion_violencia_genero (solicitud_atencion_id);

alter table conclusion_violencia_genero add constraint fk_conclusion_violencia_genero_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_conclusion_violencia_genero_created_by_id on conclusion_violencia_genero (created_by_id);

alter table conclusion_violencia_genero add constraint fk_conclusion_violencia_genero_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_conclusion_violencia_genero_updated_by_id on conclusion_violencia_genero (updated_by_id);

alter table contabilidad_fondo add constraint fk_contabilidad_fondo_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_contabilidad_fondo_created_by_id on contabilidad_fondo (created_by_id);

alter table contabilidad_fondo add constraint fk_contabilidad_fondo_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_contabilidad_fondo_updated_by_id on contabilidad_fondo (updated_by_id);

alter table control_detencion add constraint fk_control_detencion_juzgado_control_id foreign key (juzgado_control_id) references organo_jurisdiccional (id) on delete restrict on update restrict;
create index ix_control_detencion_juzgado_control_id on control_detencion (juzgado_control_id);

alter table control_detencion add constraint fk_control_detencion_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_control_detencion_servicio_id on control_detencion (servicio_id);

alter table control_detencion add constraint fk_control_detencion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_control_detencion_created_by_id on control_detencion (created_by_id);

alter table control_detencion add constraint fk_control_detencion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_control_detencion_updated_by_id on control_detencion (updated_by_id);

alter table coordinacion add constraint fk_coordinacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_coordinacion_created_by_id on coordinacion (created_by_id);

alter table coordinacion add constraint fk_coordinacion_subdireccion_id foreign key (subdireccion_id) references subdireccion (id) on delete restrict on update restrict;
create index ix_coordinacion_subdireccion_id on coordinacion (subdireccion_id);

alter table coordinacion add constraint fk_coordinacion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_coordinacion_updated_by_id on coordinacion (updated_by_id);

alter table declaracion_inicial_menor add constraint fk_declaracion_inicial_menor_organo_jurisdiccional_id foreign key (organo_jurisdiccional_id) references organo_jurisdiccional (id) on delete restrict on update restrict;
create index ix_declaracion_inicial_menor_organo_jurisdiccional_id on declaracion_inicial_menor (organo_jurisdiccional_id);

alter table declaracion_inicial_menor add constraint fk_declaracion_inicial_menor_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_declaracion_inicial_menor_servicio_id on declaracion_inicial_menor (servicio_id);

alter table declaracion_inicial_menor add constraint fk_declaracion_inicial_menor_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_declaracion_inicial_menor_created_by_id on declaracion_inicial_menor (created_by_id);

alter table declaracion_inicial_menor add constraint fk_declaracion_inicial_menor_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_declaracion_inicial_menor_updated_by_id on declaracion_inicial_menor (updated_by_id);

alter table declaracion_inicial_menor_delito add constraint fk_declaracion_inicial_menor_delito_declaracion_inicial_m_1 foreign key (declaracion_inicial_menor_id) references declaracion_inicial_menor (id) on delete restrict on update restrict;
create index ix_declaracion_inicial_menor_delito_declaracion_inicial_m_1 on declaracion_inicial_menor_delito (declaracion_inicial_menor_id);

alter table declaracion_inicial_menor_delito add constraint fk_declaracion_inicial_menor_delito_delito foreign key (delito_id) references delito (id) on delete restrict on update restrict;
create index ix_declaracion_inicial_menor_delito_delito on declaracion_inicial_menor_delito (delito_id);

alter table delito add constraint fk_delito_materia_id foreign key (materia_id) references materia (id) on delete restrict on update restrict;
create index ix_delito_materia_id on delito (materia_id);

alter table demandado add constraint fk_demandado_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_demandado_servicio_id on demandado (servicio_id);

alter table demandado add constraint fk_demandado_asunto_derivado_id foreign key (asunto_derivado_id) references asunto_derivado (id) on delete restrict on update restrict;
create index ix_demandado_asunto_derivado_id on demandado (asunto_derivado_id);

alter table demandado add constraint fk_demandado_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_demandado_created_by_id on demandado (created_by_id);

alter table demandado add constraint fk_demandado_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_demandado_updated_by_id on demandado (updated_by_id);

alter table despensa add constraint fk_despensa_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_despensa_created_by_id on despensa (created_by_id);

alter table despensa add constraint fk_despensa_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_despensa_updated_by_id on despensa (updated_by_id);

alter table determinacion add constraint fk_determinacion_determinacion_mp_id foreign key (determinacion_mp_id) references determinacion_mp (id) on delete restrict on update restrict;
create index ix_determinacion_determinacion_mp_id on determinacion (determinacion_mp_id);

alter table determinacion add constraint fk_determinacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_determinacion_created_by_id on determinacion (created_by_id);

alter table determinacion add constraint fk_determinacion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_determinacion_updated_by_id on determinacion (updated_by_id);

alter table determinacion add constraint fk_determinacion_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_determinacion_servicio_id on determinacion (servicio_id);

alter table determinacion_mp add constraint fk_determinacion_mp_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_determinacion_mp_created_by_id on determinacion_mp (created_by_id);

alter table determinacion_mp add constraint fk_determinacion_mp_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_determinacion_mp_updated_by_id on determinacion_mp (updated_by_id);

alter table dia_festivo add constraint fk_dia_festivo_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_dia_festivo_created_by_id on dia_festivo (created_by_id);

alter table dia_festivo add constraint fk_dia_festivo_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_dia_festivo_updated_by_id on dia_festivo (updated_by_id);

alter table diagnostico_situacional add constraint fk_diagnostico_situacional_solicitud_atencion_id foreign key (solicitud_atencion_id) references solicitud_atencion (id) on delete restrict on update restrict;
create index ix_diagnostico_situacional_solicitud_atencion_id on diagnostico_situacional (solicitud_atencion_id);

alter table diagnostico_situacional add constraint fk_diagnostico_situacional_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_diagnostico_situacional_created_by_id on diagnostico_situacional (created_by_id);

alter table diagnostico_situacional add constraint fk_diagnostico_situacional_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_diagnostico_situacional_updated_by_id on diagnostico_situacional (updated_by_id);

alter table dictamen add constraint fk_dictamen_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_dictamen_servicio_id on dictamen (servicio_id);

alter table dictamen add constraint fk_dictamen_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_dictamen_created_by_id on dictamen (created_by_id);

alter table dictamen add constraint fk_dictamen_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_dictamen_updated_by_id on dictamen (updated_by_id);

alter table dictamen_secretaria add constraint fk_dictamen_secretaria_solicitud_atencion_id foreign key (solicitud_atencion_id) references solicitud_atencion (id) on delete restrict on update restrict;
create index ix_dictamen_secretaria_solicitud_atencion_id on dictamen_secretaria (solicitud_atencion_id);

alter table dictamen_secretaria add constraint fk_dictamen_secretaria_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_dictamen_secretaria_created_by_id on dictamen_secretaria (created_by_id);

alter table dictamen_secretaria add constraint fk_dictamen_secretaria_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_dictamen_secretaria_updated_by_id on dictamen_secretaria (updated_by_id);

alter table distrito add constraint fk_distrito_estado_id foreign key (estado_id) references estado (id) on delete restrict on update restrict;
create index ix_distrito_estado_id on distrito (estado_id);

alter table documento_accion add constraint fk_documento_accion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_accion_created_by_id on documento_accion (created_by_id);

alter table documento_accion add constraint fk_documento_accion_accion_id foreign key (accion_id) references accion (id) on delete restrict on update restrict;
create index ix_documento_accion_accion_id on documento_accion (accion_id);

alter table documento_acompanamiento add constraint fk_documento_acompanamiento_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_acompanamiento_created_by_id on documento_acompanamiento (created_by_id);

alter table documento_acompanamiento add constraint fk_documento_acompanamiento_acompanamiento_juridico_id foreign key (acompanamiento_juridico_id) references acompanamiento_juridico (id) on delete restrict on update restrict;
create index ix_documento_acompanamiento_acompanamiento_juridico_id on documento_acompanamiento (acompanamiento_juridico_id);

alter table documento_acompaniamiento add constraint fk_documento_acompaniamiento_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_acompaniamiento_created_by_id on documento_acompaniamiento (created_by_id);

alter table documento_acompaniamiento add constraint fk_documento_acompaniamiento_acompaniamiento_id foreign key (acompaniamiento_id) references acompaniamiento (id) on delete restrict on update restrict;
create index ix_documento_acompaniamiento_acompaniamiento_id on documento_acompaniamiento (acompaniamiento_id);

alter table documento_actividad_prevencion add constraint fk_documento_actividad_prevencion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_actividad_prevencion_created_by_id on documento_actividad_prevencion (created_by_id);

alter table documento_actividad_prevencion add constraint fk_documento_actividad_prevencion_actividad_prevencion_id foreign key (actividad_prevencion_id) references actividad_prevencion (id) on delete restrict on update restrict;
create index ix_documento_actividad_prevencion_actividad_prevencion_id on documento_actividad_prevencion (actividad_prevencion_id);

alter table documento_acusacion add constraint fk_documento_acusacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_acusacion_created_by_id on documento_acusacion (created_by_id);

alter table documento_acusacion add constraint fk_documento_acusacion_acusacion_id foreign key (acusacion_id) references acusacion (id) on delete restrict on update restrict;
create index ix_documento_acusacion_acusacion_id on documento_acusacion (acusacion_id);

alter table documento_amparo add constraint fk_documento_amparo_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_amparo_created_by_id on documento_amparo (created_by_id);

alter table documento_amparo add constraint fk_documento_amparo_amparo_id foreign key (amparo_id) references amparo (id) on delete restrict on update restrict;
create index ix_documento_amparo_amparo_id on documento_amparo (amparo_id);

alter table documento_api add constraint fk_documento_api_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_api_created_by_id on documento_api (created_by_id);

alter table documento_api add constraint fk_documento_api_atencion_primer_interviniente_id foreign key (atencion_primer_interviniente_id) references atencion_primer_interviniente (id) on delete restrict on update restrict;
create index ix_documento_api_atencion_primer_interviniente_id on documento_api (atencion_primer_interviniente_id);

alter table documento_apoyo_derecho_humano add constraint fk_documento_apoyo_derecho_humano_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_apoyo_derecho_humano_created_by_id on documento_apoyo_derecho_humano (created_by_id);

alter table documento_apoyo_derecho_humano add constraint fk_documento_apoyo_derecho_humano_apoyo_victima_derecho_h_2 foreign key (apoyo_victima_derecho_humano_id) references apoyo_victima_derecho_humano (id) on delete restrict on update restrict;
create index ix_documento_apoyo_derecho_humano_apoyo_victima_derecho_h_2 on documento_apoyo_derecho_humano (apoyo_victima_derecho_humano_id);

alter table documento_apoyo_institucional add constraint fk_documento_apoyo_institucional_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_apoyo_institucional_created_by_id on documento_apoyo_institucional (created_by_id);

alter table documento_apoyo_institucional add constraint fk_documento_apoyo_institucional_apoyo_institucional_id foreign key (apoyo_institucional_id) references apoyo_institucional (id) on delete restrict on update restrict;
create index ix_documento_apoyo_institucional_apoyo_institucional_id on documento_apoyo_institucional (apoyo_institucional_id);

alter table documento_apoyo_privado add constraint fk_documento_apoyo_privado_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_apoyo_privado_created_by_id on documento_apoyo_privado (created_by_id);

alter table documento_apoyo_privado add constraint fk_documento_apoyo_privado_apoyo_privado_id foreign key (apoyo_privado_id) references apoyo_privado (id) on delete restrict on update restrict;
create index ix_documento_apoyo_privado_apoyo_privado_id on documento_apoyo_privado (apoyo_privado_id);

alter table documento_apoyo_victima_delito add constraint fk_documento_apoyo_victima_delito_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_apoyo_victima_delito_created_by_id on documento_apoyo_victima_delito (created_by_id);

alter table documento_apoyo_victima_delito add constraint fk_documento_apoyo_victima_delito_apoyo_victima_delito_id foreign key (apoyo_victima_delito_id) references apoyo_victima_delito (id) on delete restrict on update restrict;
create index ix_documento_apoyo_victima_delito_apoyo_victima_delito_id on documento_apoyo_victima_delito (apoyo_victima_delito_id);

alter table documento_area_queja add constraint fk_documento_area_queja_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_area_queja_created_by_id on documento_area_queja (created_by_id);

alter table documento_area_queja add constraint fk_documento_area_queja_area_queja_id foreign key (area_queja_id) references area_queja (id) on delete restrict on update restrict;
create index ix_documento_area_queja_area_queja_id on documento_area_queja (area_queja_id);

alter table documento_asistencia add constraint fk_documento_asistencia_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_asistencia_created_by_id on documento_asistencia (created_by_id);

alter table documento_asistencia add constraint fk_documento_asistencia_asistencia_id foreign key (asistencia_id) references asistencia (id) on delete restrict on update restrict;
create index ix_documento_asistencia_asistencia_id on documento_asistencia (asistencia_id);

alter table documento_atencion add constraint fk_documento_atencion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_atencion_created_by_id on documento_atencion (created_by_id);

alter table documento_atencion add constraint fk_documento_atencion_atencion_id foreign key (atencion_id) references atencion (id) on delete restrict on update restrict;
create index ix_documento_atencion_atencion_id on documento_atencion (atencion_id);

alter table documento_audiencia_conclusion add constraint fk_documento_audiencia_conclusion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_audiencia_conclusion_created_by_id on documento_audiencia_conclusion (created_by_id);

alter table documento_audiencia_conclusion add constraint fk_documento_audiencia_conclusion_audiencia_conlusion_id foreign key (audiencia_conlusion_id) references audiencia_conclusion (id) on delete restrict on update restrict;
create index ix_documento_audiencia_conclusion_audiencia_conlusion_id on documento_audiencia_conclusion (audiencia_conlusion_id);

alter table documento_audiencia_intermedia add constraint fk_documento_audiencia_intermedia_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_audiencia_intermedia_created_by_id on documento_audiencia_intermedia (created_by_id);

alter table documento_audiencia_intermedia add constraint fk_documento_audiencia_intermedia_audiencia_intermedia_id foreign key (audiencia_intermedia_id) references audiencia_intermedia (id) on delete restrict on update restrict;
create index ix_documento_audiencia_intermedia_audiencia_intermedia_id on documento_audiencia_intermedia (audiencia_intermedia_id);

alter table documento_audiencia_juicio add constraint fk_documento_audiencia_juicio_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_audiencia_juicio_created_by_id on documento_audiencia_juicio (created_by_id);

alter table documento_audiencia_juicio add constraint fk_documento_audiencia_juicio_audiencia_juicio_id foreign key (audiencia_juicio_id) references audiencia_juicio (id) on delete restrict on update restrict;
create index ix_documento_audiencia_juicio_audiencia_juicio_id on documento_audiencia_juicio (audiencia_juicio_id);

alter table documento_audiencia_vista_oral add constraint fk_documento_audiencia_vista_oral_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_audiencia_vista_oral_created_by_id on documento_audiencia_vista_oral (created_by_id);

alter table documento_audiencia_vista_oral add constraint fk_documento_audiencia_vista_oral_audiencia_vista_oral_id foreign key (audiencia_vista_oral_id) references audiencia_vista_oral (id) on delete restrict on update restrict;
create index ix_documento_audiencia_vista_oral_audiencia_vista_oral_id on documento_audiencia_vista_oral (audiencia_vista_oral_id);

alter table documento_auto_apertura_juicio_oral add constraint fk_documento_auto_apertura_juicio_oral_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_auto_apertura_juicio_oral_created_by_id on documento_auto_apertura_juicio_oral (created_by_id);

alter table documento_auto_apertura_juicio_oral add constraint fk_documento_auto_apertura_juicio_oral_auto_apertura_juic_2 foreign key (auto_apertura_juicio_oral_id) references auto_apertura_juicio_oral (id) on delete restrict on update restrict;
create index ix_documento_auto_apertura_juicio_oral_auto_apertura_juic_2 on documento_auto_apertura_juicio_oral (auto_apertura_juicio_oral_id);

alter table documento_comite_multidisciplinario_evaluador add constraint fk_documento_comite_multidisciplinario_evaluador_created__1 foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_comite_multidisciplinario_evaluador_created__1 on documento_comite_multidisciplinario_evaluador (created_by_id);

alter table documento_comite_multidisciplinario_evaluador add constraint fk_documento_comite_multidisciplinario_evaluador_comite_m_2 foreign key (comite_multidisciplinario_evaluador_id) references comite_multidisciplinario_evaluador (id) on delete restrict on update restrict;
create index ix_documento_comite_multidisciplinario_evaluador_comite_m_2 on documento_comite_multidisciplinario_evaluador (comite_multidisciplinario_evaluador_id);

alter table documento_comparecencia add constraint fk_documento_comparecencia_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_comparecencia_created_by_id on documento_comparecencia (created_by_id);

alter table documento_comparecencia add constraint fk_documento_comparecencia_comparecencia_id foreign key (comparecencia_id) references comparecencia (id) on delete restrict on update restrict;
create index ix_documento_comparecencia_comparecencia_id on documento_comparecencia (comparecencia_id);

alter table documento_conclusion_asunto_derivado add constraint fk_documento_conclusion_asunto_derivado_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_conclusion_asunto_derivado_created_by_id on documento_conclusion_asunto_derivado (created_by_id);

alter table documento_conclusion_asunto_derivado add constraint fk_documento_conclusion_asunto_derivado_conclusion_asunto_2 foreign key (conclusion_asunto_derivado_id) references conclusion_asunto_derivado (id) on delete restrict on update restrict;
create index ix_documento_conclusion_asunto_derivado_conclusion_asunto_2 on documento_conclusion_asunto_derivado (conclusion_asunto_derivado_id);

alter table documento_conclusion_penal add constraint fk_documento_conclusion_penal_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_conclusion_penal_created_by_id on documento_conclusion_penal (created_by_id);

alter table documento_conclusion_penal add constraint fk_documento_conclusion_penal_conclusion_penal_id foreign key (conclusion_penal_id) references conclusion_penal (id) on delete restrict on update restrict;
create index ix_documento_conclusion_penal_conclusion_penal_id on documento_conclusion_penal (conclusion_penal_id);

alter table documento_conclusion_servicio add constraint fk_documento_conclusion_servicio_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_conclusion_servicio_created_by_id on documento_conclusion_servicio (created_by_id);

alter table documento_conclusion_servicio add constraint fk_documento_conclusion_servicio_conclusion_servicio_id foreign key (conclusion_servicio_id) references conclusion_servicio (id) on delete restrict on update restrict;
create index ix_documento_conclusion_servicio_conclusion_servicio_id on documento_conclusion_servicio (conclusion_servicio_id);

alter table documento_conclusion_violencia_genero add constraint fk_documento_conclusion_violencia_genero_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_conclusion_violencia_genero_created_by_id on documento_conclusion_violencia_genero (created_by_id);

alter table documento_conclusion_violencia_genero add constraint fk_documento_conclusion_violencia_genero_conclusion_viole_2 foreign key (conclusion_violencia_genero_id) references conclusion_violencia_genero (id) on delete restrict on update restrict;
create index ix_documento_conclusion_violencia_genero_conclusion_viole_2 on documento_conclusion_violencia_genero (conclusion_violencia_genero_id);

alter table documento_contabilidad_fondo add constraint fk_documento_contabilidad_fondo_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_contabilidad_fondo_created_by_id on documento_contabilidad_fondo (created_by_id);

alter table documento_contabilidad_fondo add constraint fk_documento_contabilidad_fondo_fondo_id foreign key (fondo_id) references fondo (id) on delete restrict on update restrict;
create index ix_documento_contabilidad_fondo_fondo_id on documento_contabilidad_fondo (fondo_id);

alter table documento_contabilidad_fondo add constraint fk_documento_contabilidad_fondo_contabilidad_fondo_id foreign key (contabilidad_fondo_id) references contabilidad_fondo (id) on delete restrict on update restrict;
create index ix_documento_contabilidad_fondo_contabilidad_fondo_id on documento_contabilidad_fondo (contabilidad_fondo_id);

alter table documento_control_detencion add constraint fk_documento_control_detencion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_control_detencion_created_by_id on documento_control_detencion (created_by_id);

alter table documento_control_detencion add constraint fk_documento_control_detencion_control_detencion_id foreign key (control_detencion_id) references control_detencion (id) on delete restrict on update restrict;
create index ix_documento_control_detencion_control_detencion_id on documento_control_detencion (control_detencion_id);

alter table documento_declaracion_inicial_menor add constraint fk_documento_declaracion_inicial_menor_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_declaracion_inicial_menor_created_by_id on documento_declaracion_inicial_menor (created_by_id);

alter table documento_declaracion_inicial_menor add constraint fk_documento_declaracion_inicial_menor_declaracion_inicia_2 foreign key (declaracion_inicial_menor_id) references declaracion_inicial_menor (id) on delete restrict on update restrict;
create index ix_documento_declaracion_inicial_menor_declaracion_inicia_2 on documento_declaracion_inicial_menor (declaracion_inicial_menor_id);

alter table documento_despensa add constraint fk_documento_despensa_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_despensa_created_by_id on documento_despensa (created_by_id);

alter table documento_despensa add constraint fk_documento_despensa_despensa_id foreign key (despensa_id) references despensa (id) on delete restrict on update restrict;
create index ix_documento_despensa_despensa_id on documento_despensa (despensa_id);

alter table documento_determinacion add constraint fk_documento_determinacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_determinacion_created_by_id on documento_determinacion (created_by_id);

alter table documento_determinacion add constraint fk_documento_determinacion_determinacion_id foreign key (determinacion_id) references determinacion (id) on delete restrict on update restrict;
create index ix_documento_determinacion_determinacion_id on documento_determinacion (determinacion_id);

alter table documento_diagnostico_situacional add constraint fk_documento_diagnostico_situacional_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_diagnostico_situacional_created_by_id on documento_diagnostico_situacional (created_by_id);

alter table documento_diagnostico_situacional add constraint fk_documento_diagnostico_situacional_diagnostico_situacio_2 foreign key (diagnostico_situacional_id) references diagnostico_situacional (id) on delete restrict on update restrict;
create index ix_documento_diagnostico_situacional_diagnostico_situacio_2 on documento_diagnostico_situacional (diagnostico_situacional_id);

alter table documento_dictamen_dh add constraint fk_documento_dictamen_dh_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_dictamen_dh_created_by_id on documento_dictamen_dh (created_by_id);

alter table documento_dictamen_dh add constraint fk_documento_dictamen_dh_dictamen_id foreign key (dictamen_id) references dictamen (id) on delete restrict on update restrict;
create index ix_documento_dictamen_dh_dictamen_id on documento_dictamen_dh (dictamen_id);

alter table documento_dictamen_secretaria add constraint fk_documento_dictamen_secretaria_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_dictamen_secretaria_created_by_id on documento_dictamen_secretaria (created_by_id);

alter table documento_dictamen_secretaria add constraint fk_documento_dictamen_secretaria_dictamen_secretaria_id foreign key (dictamen_secretaria_id) references dictamen_secretaria (id) on delete restrict on update restrict;
create index ix_documento_dictamen_secretaria_dictamen_secretaria_id on documento_dictamen_secretaria (dictamen_secretaria_id);

alter table documento_entrevista add constraint fk_documento_entrevista_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_entrevista_created_by_id on documento_entrevista (created_by_id);

alter table documento_entrevista add constraint fk_documento_entrevista_entrevista_id foreign key (entrevista_id) references entrevista (id) on delete restrict on update restrict;
create index ix_documento_entrevista_entrevista_id on documento_entrevista (entrevista_id);

alter table documento_estudio_social add constraint fk_documento_estudio_social_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_estudio_social_created_by_id on documento_estudio_social (created_by_id);

alter table documento_estudio_social add constraint fk_documento_estudio_social_estudio_social_id foreign key (estudio_social_id) references estudio_social (id) on delete restrict on update restrict;
create index ix_documento_estudio_social_estudio_social_id on documento_estudio_social (estudio_social_id);

alter table documento_evaluacion_psicologica add constraint fk_documento_evaluacion_psicologica_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_evaluacion_psicologica_created_by_id on documento_evaluacion_psicologica (created_by_id);

alter table documento_evaluacion_psicologica add constraint fk_documento_evaluacion_psicologica_evaluacion_psicologic_2 foreign key (evaluacion_psicologica_id) references evaluacion_psicologica (id) on delete restrict on update restrict;
create index ix_documento_evaluacion_psicologica_evaluacion_psicologic_2 on documento_evaluacion_psicologica (evaluacion_psicologica_id);

alter table documento_fase add constraint fk_documento_fase_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_fase_created_by_id on documento_fase (created_by_id);

alter table documento_fase add constraint fk_documento_fase_fase_id foreign key (fase_id) references fase (id) on delete restrict on update restrict;
create index ix_documento_fase_fase_id on documento_fase (fase_id);

alter table documento_ficha_satisfaccion add constraint fk_documento_ficha_satisfaccion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_ficha_satisfaccion_created_by_id on documento_ficha_satisfaccion (created_by_id);

alter table documento_ficha_satisfaccion add constraint fk_documento_ficha_satisfaccion_ficha_satisfaccion_id foreign key (ficha_satisfaccion_id) references ficha_satisfaccion (id) on delete restrict on update restrict;
create index ix_documento_ficha_satisfaccion_ficha_satisfaccion_id on documento_ficha_satisfaccion (ficha_satisfaccion_id);

alter table documento_folio_victima add constraint fk_documento_folio_victima_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_folio_victima_created_by_id on documento_folio_victima (created_by_id);

alter table documento_folio_victima add constraint fk_documento_folio_victima_folio_victima_id foreign key (folio_victima_id) references folio_victima (id) on delete restrict on update restrict;
create index ix_documento_folio_victima_folio_victima_id on documento_folio_victima (folio_victima_id);

alter table documento_folio_victima add constraint fk_documento_folio_victima_folio_victima_dh_id foreign key (folio_victima_dh_id) references folio_victima_dh (id) on delete restrict on update restrict;
create index ix_documento_folio_victima_folio_victima_dh_id on documento_folio_victima (folio_victima_dh_id);

alter table documento_formulacion_imputacion add constraint fk_documento_formulacion_imputacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_formulacion_imputacion_created_by_id on documento_formulacion_imputacion (created_by_id);

alter table documento_formulacion_imputacion add constraint fk_documento_formulacion_imputacion_formulacion_imputacio_2 foreign key (formulacion_imputacion_id) references formulacion_imputacion (id) on delete restrict on update restrict;
create index ix_documento_formulacion_imputacion_formulacion_imputacio_2 on documento_formulacion_imputacion (formulacion_imputacion_id);

alter table documento_fud add constraint fk_documento_fud_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_fud_created_by_id on documento_fud (created_by_id);

alter table documento_fud add constraint fk_documento_fud_formato_unico_declaracion_id foreign key (formato_unico_declaracion_id) references formato_unico_declaracion (id) on delete restrict on update restrict;
create index ix_documento_fud_formato_unico_declaracion_id on documento_fud (formato_unico_declaracion_id);

alter table documento_historico_conclusion_servicio add constraint fk_documento_historico_conclusion_servicio_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_historico_conclusion_servicio_created_by_id on documento_historico_conclusion_servicio (created_by_id);

alter table documento_historico_conclusion_servicio add constraint fk_documento_historico_conclusion_servicio_historico_conc_2 foreign key (historico_conclusion_servicio_id) references historico_conclusion_servicio (id) on delete restrict on update restrict;
create index ix_documento_historico_conclusion_servicio_historico_conc_2 on documento_historico_conclusion_servicio (historico_conclusion_servicio_id);

alter table documento_impugnacion_federal add constraint fk_documento_impugnacion_federal_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_impugnacion_federal_created_by_id on documento_impugnacion_federal (created_by_id);

alter table documento_impugnacion_federal add constraint fk_documento_impugnacion_federal_impugnacion_federal_id foreign key (impugnacion_federal_id) references impugnacion_federal (id) on delete restrict on update restrict;
create index ix_documento_impugnacion_federal_impugnacion_federal_id on documento_impugnacion_federal (impugnacion_federal_id);

alter table documento_impugnacion_local add constraint fk_documento_impugnacion_local_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_impugnacion_local_created_by_id on documento_impugnacion_local (created_by_id);

alter table documento_impugnacion_local add constraint fk_documento_impugnacion_local_impugnacion_local_id foreign key (impugnacion_local_id) references impugnacion_local (id) on delete restrict on update restrict;
create index ix_documento_impugnacion_local_impugnacion_local_id on documento_impugnacion_local (impugnacion_local_id);

alter table documento_interoperabilidad add constraint fk_documento_interoperabilidad_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_interoperabilidad_created_by_id on documento_interoperabilidad (created_by_id);

alter table documento_interoperabilidad add constraint fk_documento_interoperabilidad_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_documento_interoperabilidad_servicio_id on documento_interoperabilidad (servicio_id);

alter table documento_intervencion_psicoterapeutica add constraint fk_documento_intervencion_psicoterapeutica_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_intervencion_psicoterapeutica_created_by_id on documento_intervencion_psicoterapeutica (created_by_id);

alter table documento_intervencion_psicoterapeutica add constraint fk_documento_intervencion_psicoterapeutica_intervencion_p_2 foreign key (intervencion_psicoterapeutica_id) references intervencion_psicoterapeutica (id) on delete restrict on update restrict;
create index ix_documento_intervencion_psicoterapeutica_intervencion_p_2 on documento_intervencion_psicoterapeutica (intervencion_psicoterapeutica_id);

alter table documento_investigacion_complementaria add constraint fk_documento_investigacion_complementaria_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_investigacion_complementaria_created_by_id on documento_investigacion_complementaria (created_by_id);

alter table documento_investigacion_complementaria add constraint fk_documento_investigacion_complementaria_investigacion_c_2 foreign key (investigacion_complementaria_id) references investigacion_complementaria (id) on delete restrict on update restrict;
create index ix_documento_investigacion_complementaria_investigacion_c_2 on documento_investigacion_complementaria (investigacion_complementaria_id);

alter table documento_medida_cautelar add constraint fk_documento_medida_cautelar_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_medida_cautelar_created_by_id on documento_medida_cautelar (created_by_id);

alter table documento_medida_cautelar add constraint fk_documento_medida_cautelar_medida_cautelar_id foreign key (medida_cautelar_id) references medida_cautelar (id) on delete restrict on update restrict;
create index ix_documento_medida_cautelar_medida_cautelar_id on documento_medida_cautelar (medida_cautelar_id);

alter table documento_medida_proteccion add constraint fk_documento_medida_proteccion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_medida_proteccion_created_by_id on documento_medida_proteccion (created_by_id);

alter table documento_medida_proteccion add constraint fk_documento_medida_proteccion_medida_proteccion_id foreign key (medida_proteccion_id) references medida_proteccion (id) on delete restrict on update restrict;
create index ix_documento_medida_proteccion_medida_proteccion_id on documento_medida_proteccion (medida_proteccion_id);

alter table documento_medio_impugnacion add constraint fk_documento_medio_impugnacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_medio_impugnacion_created_by_id on documento_medio_impugnacion (created_by_id);

alter table documento_medio_impugnacion add constraint fk_documento_medio_impugnacion_medio_impugnacion_represen_2 foreign key (medio_impugnacion_representacion_id) references medio_impugnacion_representacion (id) on delete restrict on update restrict;
create index ix_documento_medio_impugnacion_medio_impugnacion_represen_2 on documento_medio_impugnacion (medio_impugnacion_representacion_id);

alter table documento_observacion_comite add constraint fk_documento_observacion_comite_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_observacion_comite_created_by_id on documento_observacion_comite (created_by_id);

alter table documento_observacion_comite add constraint fk_documento_observacion_comite_comite_area_asignada_id foreign key (comite_area_asignada_id) references comite_area_asignada (id) on delete restrict on update restrict;
create index ix_documento_observacion_comite_comite_area_asignada_id on documento_observacion_comite (comite_area_asignada_id);

alter table documento_orientacion add constraint fk_documento_orientacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_orientacion_created_by_id on documento_orientacion (created_by_id);

alter table documento_orientacion add constraint fk_documento_orientacion_orientacion_id foreign key (orientacion_id) references orientacion (id) on delete restrict on update restrict;
create index ix_documento_orientacion_orientacion_id on documento_orientacion (orientacion_id);

alter table documento_otra_audiencia add constraint fk_documento_otra_audiencia_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_otra_audiencia_created_by_id on documento_otra_audiencia (created_by_id);

alter table documento_otra_audiencia add constraint fk_documento_otra_audiencia_otra_audiencia_id foreign key (otra_audiencia_id) references otra_audiencia (id) on delete restrict on update restrict;
create index ix_documento_otra_audiencia_otra_audiencia_id on documento_otra_audiencia (otra_audiencia_id);

alter table documento_otra_intervencion add constraint fk_documento_otra_intervencion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_otra_intervencion_created_by_id on documento_otra_intervencion (created_by_id);

alter table documento_otra_intervencion add constraint fk_documento_otra_intervencion_otra_intervencion_id foreign key (otra_intervencion_id) references otra_intervencion (id) on delete restrict on update restrict;
create index ix_documento_otra_intervencion_otra_intervencion_id on documento_otra_intervencion (otra_intervencion_id);

alter table documento_otro_gasto add constraint fk_documento_otro_gasto_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_otro_gasto_created_by_id on documento_otro_gasto (created_by_id);

alter table documento_otro_gasto add constraint fk_documento_otro_gasto_otro_gasto_id foreign key (otro_gasto_id) references otro_gasto (id) on delete restrict on update restrict;
create index ix_documento_otro_gasto_otro_gasto_id on documento_otro_gasto (otro_gasto_id);

alter table documento_patrocinio add constraint fk_documento_patrocinio_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_patrocinio_created_by_id on documento_patrocinio (created_by_id);

alter table documento_prevencion_externa add constraint fk_documento_prevencion_externa_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_prevencion_externa_created_by_id on documento_prevencion_externa (created_by_id);

alter table documento_prevencion_externa add constraint fk_documento_prevencion_externa_prevencion_externa_id foreign key (prevencion_externa_id) references prevencion_externa (id) on delete restrict on update restrict;
create index ix_documento_prevencion_externa_prevencion_externa_id on documento_prevencion_externa (prevencion_externa_id);

alter table documento_profesionalizacion add constraint fk_documento_profesionalizacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_profesionalizacion_created_by_id on documento_profesionalizacion (created_by_id);

alter table documento_profesionalizacion add constraint fk_documento_profesionalizacion_profesionalizacion_id foreign key (profesionalizacion_id) references profesionalizacion (id) on delete restrict on update restrict;
create index ix_documento_profesionalizacion_profesionalizacion_id on documento_profesionalizacion (profesionalizacion_id);

alter table documento_queja add constraint fk_documento_queja_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_queja_created_by_id on documento_queja (created_by_id);

alter table documento_queja add constraint fk_documento_queja_queja_id foreign key (queja_id) references queja (id) on delete restrict on update restrict;
create index ix_documento_queja_queja_id on documento_queja (queja_id);

alter table documento_recurso add constraint fk_documento_recurso_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_recurso_created_by_id on documento_recurso (created_by_id);

alter table documento_recurso add constraint fk_documento_recurso_recurso_id foreign key (recurso_id) references recurso (id) on delete restrict on update restrict;
create index ix_documento_recurso_recurso_id on documento_recurso (recurso_id);

alter table documento_recurso_reconsideracion add constraint fk_documento_recurso_reconsideracion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_recurso_reconsideracion_created_by_id on documento_recurso_reconsideracion (created_by_id);

alter table documento_recurso_reconsideracion add constraint fk_documento_recurso_reconsideracion_recurso_reconsiderac_2 foreign key (recurso_reconsideracion_id) references recurso_reconsideracion (id) on delete restrict on update restrict;
create index ix_documento_recurso_reconsideracion_recurso_reconsiderac_2 on documento_recurso_reconsideracion (recurso_reconsideracion_id);

alter table documento_renavi add constraint fk_documento_renavi_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_renavi_created_by_id on documento_renavi (created_by_id);

alter table documento_renavi add constraint fk_documento_renavi_renavi_id foreign key (renavi_id) references renavi (id) on delete restrict on update restrict;
create index ix_documento_renavi_renavi_id on documento_renavi (renavi_id);

alter table documento_reporte_actividad add constraint fk_documento_reporte_actividad_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_reporte_actividad_created_by_id on documento_reporte_actividad (created_by_id);

alter table documento_reporte_actividad add constraint fk_documento_reporte_actividad_reporte_actividad_id foreign key (reporte_actividad_id) references reporte_actividad (id) on delete restrict on update restrict;
create index ix_documento_reporte_actividad_reporte_actividad_id on documento_reporte_actividad (reporte_actividad_id);

alter table documento_resolucion_definitiva add constraint fk_documento_resolucion_definitiva_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_resolucion_definitiva_created_by_id on documento_resolucion_definitiva (created_by_id);

alter table documento_resolucion_definitiva add constraint fk_documento_resolucion_definitiva_resolucion_definitiva_id foreign key (resolucion_definitiva_id) references resolucion_definitiva (id) on delete restrict on update restrict;
create index ix_documento_resolucion_definitiva_resolucion_definitiva_id on documento_resolucion_definitiva (resolucion_definitiva_id);

alter table documento_respuesta_comite add constraint fk_documento_respuesta_comite_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_respuesta_comite_created_by_id on documento_respuesta_comite (created_by_id);

alter table documento_respuesta_comite add constraint fk_documento_respuesta_comite_comite_area_asignada_id foreign key (comite_area_asignada_id) references comite_area_asignada (id) on delete restrict on update restrict;
create index ix_documento_respuesta_comite_comite_area_asignada_id on documento_respuesta_comite (comite_area_asignada_id);

alter table documento_sentencia add constraint fk_documento_sentencia_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_sentencia_created_by_id on documento_sentencia (created_by_id);

alter table documento_sentencia add constraint fk_documento_sentencia_sentencia_id foreign key (sentencia_id) references sentencia (id) on delete restrict on update restrict;
create index ix_documento_sentencia_sentencia_id on documento_sentencia (sentencia_id);

alter table documento_solicitud add constraint fk_documento_solicitud_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_solicitud_created_by_id on documento_solicitud (created_by_id);

alter table documento_solicitud add constraint fk_documento_solicitud_solicitud_atencion_id foreign key (solicitud_atencion_id) references solicitud_atencion (id) on delete restrict on update restrict;
create index ix_documento_solicitud_solicitud_atencion_id on documento_solicitud (solicitud_atencion_id);

alter table documento_solicitud_conclusion add constraint fk_documento_solicitud_conclusion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_solicitud_conclusion_created_by_id on documento_solicitud_conclusion (created_by_id);

alter table documento_solicitud_conclusion add constraint fk_documento_solicitud_conclusion_conclusionsolicitud_ate_2 foreign key (conclusionsolicitud_atencion_id) references conclusion_solicitud_atencion (id) on delete restrict on update restrict;

alter table documento_suspension_patrocinio_asunto_derivado add constraint fk_documento_suspension_patrocinio_asunto_derivado_create_1 foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_suspension_patrocinio_asunto_derivado_create_1 on documento_suspension_patrocinio_asunto_derivado (created_by_id);

alter table documento_suspension_patrocinio_asunto_derivado add constraint fk_documento_suspension_patrocinio_asunto_derivado_asunto_2 foreign key (asunto_derivado_id) references asunto_derivado (id) on delete restrict on update restrict;
create index ix_documento_suspension_patrocinio_asunto_derivado_asunto_2 on documento_suspension_patrocinio_asunto_derivado (asunto_derivado_id);

alter table documento_suspension_patrocinio_penal add constraint fk_documento_suspension_patrocinio_penal_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_suspension_patrocinio_penal_created_by_id on documento_suspension_patrocinio_penal (created_by_id);

alter table documento_suspension_patrocinio_penal add constraint fk_documento_suspension_patrocinio_penal_penal_id foreign key (penal_id) references penal (id) on delete restrict on update restrict;
create index ix_documento_suspension_patrocinio_penal_penal_id on documento_suspension_patrocinio_penal (penal_id);

alter table documento_victima add constraint fk_documento_victima_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_victima_created_by_id on documento_victima (created_by_id);

alter table documento_victima add constraint fk_documento_victima_victima_id foreign key (victima_id) references victima (id) on delete restrict on update restrict;
create index ix_documento_victima_victima_id on documento_victima (victima_id);

alter table documento_vinculacion add constraint fk_documento_vinculacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_documento_vinculacion_created_by_id on documento_vinculacion (created_by_id);

alter table documento_vinculacion add constraint fk_documento_vinculacion_vinculacion_id foreign key (vinculacion_id) references vinculacion (id) on delete restrict on update restrict;
create index ix_documento_vinculacion_vinculacion_id on documento_vinculacion (vinculacion_id);

alter table egreso add constraint fk_egreso_fondo_recurso_id foreign key (fondo_recurso_id) references fondo (id) on delete restrict on update restrict;
create index ix_egreso_fondo_recurso_id on egreso (fondo_recurso_id);

alter table egreso add constraint fk_egreso_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_egreso_created_by_id on egreso (created_by_id);

alter table egreso add constraint fk_egreso_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_egreso_updated_by_id on egreso (updated_by_id);

alter table entrevista add constraint fk_entrevista_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_entrevista_created_by_id on entrevista (created_by_id);

alter table entrevista add constraint fk_entrevista_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_entrevista_updated_by_id on entrevista (updated_by_id);

alter table entrevista add constraint fk_entrevista_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_entrevista_servicio_id on entrevista (servicio_id);

alter table estado add constraint fk_estado_pais_id foreign key (pais_id) references pais (id) on delete restrict on update restrict;
create index ix_estado_pais_id on estado (pais_id);

alter table estado add constraint fk_estado_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_estado_created_by_id on estado (created_by_id);

alter table estado add constraint fk_estado_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_estado_updated_by_id on estado (updated_by_id);

alter table estudio_social add constraint fk_estudio_social_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_estudio_social_servicio_id on estudio_social (servicio_id);

alter table estudio_social add constraint fk_estudio_social_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_estudio_social_created_by_id on estudio_social (created_by_id);

alter table estudio_social add constraint fk_estudio_social_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_estudio_social_updated_by_id on estudio_social (updated_by_id);

alter table etapa_procesal add constraint fk_etapa_procesal_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_etapa_procesal_created_by_id on etapa_procesal (created_by_id);

alter table etapa_procesal add constraint fk_etapa_procesal_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_etapa_procesal_updated_by_id on etapa_procesal (updated_by_id);

alter table etnia add constraint fk_etnia_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_etnia_created_by_id on etnia (created_by_id);

alter table etnia add constraint fk_etnia_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_etnia_updated_by_id on etnia (updated_by_id);

alter table evaluacion_coordinador add constraint fk_evaluacion_coordinador_coordinador_id foreign key (coordinador_id) references usuario (id) on delete restrict on update restrict;
create index ix_evaluacion_coordinador_coordinador_id on evaluacion_coordinador (coordinador_id);

alter table evaluacion_coordinador add constraint fk_evaluacion_coordinador_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_evaluacion_coordinador_created_by_id on evaluacion_coordinador (created_by_id);

alter table evaluacion_coordinador add constraint fk_evaluacion_coordinador_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_evaluacion_coordinador_updated_by_id on evaluacion_coordinador (updated_by_id);

alter table evaluacion_defensor add constraint fk_evaluacion_defensor_defensor_id foreign key (defensor_id) references usuario (id) on delete restrict on update restrict;
create index ix_evaluacion_defensor_defensor_id on evaluacion_defensor (defensor_id);

alter table evaluacion_defensor add constraint fk_evaluacion_defensor_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_evaluacion_defensor_created_by_id on evaluacion_defensor (created_by_id);

alter table evaluacion_defensor add constraint fk_evaluacion_defensor_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_evaluacion_defensor_updated_by_id on evaluacion_defensor (updated_by_id);

alter table evaluacion_psicologica add constraint fk_evaluacion_psicologica_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_evaluacion_psicologica_created_by_id on evaluacion_psicologica (created_by_id);

alter table evaluacion_psicologica add constraint fk_evaluacion_psicologica_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_evaluacion_psicologica_updated_by_id on evaluacion_psicologica (updated_by_id);

alter table evaluacion_psicologica add constraint fk_evaluacion_psicologica_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_evaluacion_psicologica_servicio_id on evaluacion_psicologica (servicio_id);

alter table fase add constraint fk_fase_fase_asunto_id foreign key (fase_asunto_id) references fase_asunto (id) on delete restrict on update restrict;
create index ix_fase_fase_asunto_id on fase (fase_asunto_id);

alter table fase add constraint fk_fase_asunto_derivado_id foreign key (asunto_derivado_id) references asunto_derivado (id) on delete restrict on update restrict;
create index ix_fase_asunto_derivado_id on fase (asunto_derivado_id);

alter table fase add constraint fk_fase_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_fase_created_by_id on fase (created_by_id);

alter table fase add constraint fk_fase_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_fase_updated_by_id on fase (updated_by_id);

alter table fase_asunto add constraint fk_fase_asunto_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_fase_asunto_created_by_id on fase_asunto (created_by_id);

alter table fase_asunto add constraint fk_fase_asunto_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_fase_asunto_updated_by_id on fase_asunto (updated_by_id);

alter table ficha_satisfaccion add constraint fk_ficha_satisfaccion_municipio_id foreign key (municipio_id) references municipio (id) on delete restrict on update restrict;
create index ix_ficha_satisfaccion_municipio_id on ficha_satisfaccion (municipio_id);

alter table ficha_satisfaccion add constraint fk_ficha_satisfaccion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_ficha_satisfaccion_created_by_id on ficha_satisfaccion (created_by_id);

alter table ficha_satisfaccion add constraint fk_ficha_satisfaccion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_ficha_satisfaccion_updated_by_id on ficha_satisfaccion (updated_by_id);

alter table folio_victima add constraint fk_folio_victima_solicitud_atencion_id foreign key (solicitud_atencion_id) references solicitud_atencion (id) on delete restrict on update restrict;
create index ix_folio_victima_solicitud_atencion_id on folio_victima (solicitud_atencion_id);

alter table folio_victima add constraint fk_folio_victima_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_folio_victima_created_by_id on folio_victima (created_by_id);

alter table folio_victima add constraint fk_folio_victima_canceled_by_id foreign key (canceled_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_folio_victima_canceled_by_id on folio_victima (canceled_by_id);

alter table folio_victima_dh add constraint fk_folio_victima_dh_solicitud_atencion_id foreign key (solicitud_atencion_id) references solicitud_atencion (id) on delete restrict on update restrict;
create index ix_folio_victima_dh_solicitud_atencion_id on folio_victima_dh (solicitud_atencion_id);

alter table folio_victima_dh add constraint fk_folio_victima_dh_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_folio_victima_dh_created_by_id on folio_victima_dh (created_by_id);

alter table folio_victima_dh add constraint fk_folio_victima_dh_canceled_by_id foreign key (canceled_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_folio_victima_dh_canceled_by_id on folio_victima_dh (canceled_by_id);

alter table fondo add constraint fk_fondo_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_fondo_created_by_id on fondo (created_by_id);

alter table fondo add constraint fk_fondo_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_fondo_updated_by_id on fondo (updated_by_id);

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_solicitud_atencion_id foreign key (solicitud_atencion_id) references solicitud_atencion (id) on delete restrict on update restrict;

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_subdireccion_id foreign key (subdireccion_id) references subdireccion (id) on delete restrict on update restrict;
create index ix_formato_unico_declaracion_subdireccion_id on formato_unico_declaracion (subdireccion_id);

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_municipio_hechos_id foreign key (municipio_hechos_id) references municipio (id) on delete restrict on update restrict;
create index ix_formato_unico_declaracion_municipio_hechos_id on formato_unico_declaracion (municipio_hechos_id);

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_entidad_federativa_hechos_id foreign key (entidad_federativa_hechos_id) references estado (id) on delete restrict on update restrict;
create index ix_formato_unico_declaracion_entidad_federativa_hechos_id on formato_unico_declaracion (entidad_federativa_hechos_id);

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_entidad_federativa_inv_min_id foreign key (entidad_federativa_inv_min_id) references estado (id) on delete restrict on update restrict;
create index ix_formato_unico_declaracion_entidad_federativa_inv_min_id on formato_unico_declaracion (entidad_federativa_inv_min_id);

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_delito_inv_min_id foreign key (delito_inv_min_id) references delito (id) on delete restrict on update restrict;
create index ix_formato_unico_declaracion_delito_inv_min_id on formato_unico_declaracion (delito_inv_min_id);

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_entidad_federativa_proceso_j_7 foreign key (entidad_federativa_proceso_judicial_id) references estado (id) on delete restrict on update restrict;
create index ix_formato_unico_declaracion_entidad_federativa_proceso_j_7 on formato_unico_declaracion (entidad_federativa_proceso_judicial_id);

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_delito_pro_jud_id foreign key (delito_pro_jud_id) references delito (id) on delete restrict on update restrict;
create index ix_formato_unico_declaracion_delito_pro_jud_id on formato_unico_declaracion (delito_pro_jud_id);

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_pais_origen_id foreign key (pais_origen_id) references pais (id) on delete restrict on update restrict;
create index ix_formato_unico_declaracion_pais_origen_id on formato_unico_declaracion (pais_origen_id);

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_pais_destino_id foreign key (pais_destino_id) references pais (id) on delete restrict on update restrict;
create index ix_formato_unico_declaracion_pais_destino_id on formato_unico_declaracion (pais_destino_id);

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_entidad_salida_id foreign key (entidad_salida_id) references estado (id) on delete restrict on update restrict;
create index ix_formato_unico_declaracion_entidad_salida_id on formato_unico_declaracion (entidad_salida_id);

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_entidad_receptora_id foreign key (entidad_receptora_id) references estado (id) on delete restrict on update restrict;
create index ix_formato_unico_declaracion_entidad_receptora_id on formato_unico_declaracion (entidad_receptora_id);

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_usuario_que_entrega_id foreign key (usuario_que_entrega_id) references usuario (id) on delete restrict on update restrict;
create index ix_formato_unico_declaracion_usuario_que_entrega_id on formato_unico_declaracion (usuario_que_entrega_id);

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_create_by_id foreign key (create_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_formato_unico_declaracion_create_by_id on formato_unico_declaracion (create_by_id);

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_formato_unico_declaracion_updated_by_id on formato_unico_declaracion (updated_by_id);

alter table formato_unico_declaracion add constraint fk_formato_unico_declaracion_responsable_id foreign key (responsable_id) references usuario (id) on delete restrict on update restrict;
create index ix_formato_unico_declaracion_responsable_id on formato_unico_declaracion (responsable_id);

alter table formulacion_imputacion add constraint fk_formulacion_imputacion_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_formulacion_imputacion_servicio_id on formulacion_imputacion (servicio_id);

alter table formulacion_imputacion add constraint fk_formulacion_imputacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_formulacion_imputacion_created_by_id on formulacion_imputacion (created_by_id);

alter table formulacion_imputacion add constraint fk_formulacion_imputacion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_formulacion_imputacion_updated_by_id on formulacion_imputacion (updated_by_id);

alter table fud_victima add constraint fk_fud_victima_parentesco_id foreign key (parentesco_id) references parentesco (id) on delete restrict on update restrict;
create index ix_fud_victima_parentesco_id on fud_victima (parentesco_id);

alter table fud_victima add constraint fk_fud_victima_solicitud_atencion_id foreign key (solicitud_atencion_id) references solicitud_atencion (id) on delete restrict on update restrict;
create index ix_fud_victima_solicitud_atencion_id on fud_victima (solicitud_atencion_id);

alter table gasto add constraint fk_gasto_tipo_apoyo_id foreign key (tipo_apoyo_id) references tipo_apoyo (id) on delete restrict on update restrict;
create index ix_gasto_tipo_apoyo_id on gasto (tipo_apoyo_id);

alter table historico_asunto_derivado add constraint fk_historico_asunto_derivado_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_historico_asunto_derivado_servicio_id on historico_asunto_derivado (servicio_id);

alter table historico_asunto_derivado add constraint fk_historico_asunto_derivado_historico_de_id foreign key (historico_de_id) references historico_defensoria_especializada (id) on delete restrict on update restrict;
create index ix_historico_asunto_derivado_historico_de_id on historico_asunto_derivado (historico_de_id);

alter table historico_asunto_derivado add constraint fk_historico_asunto_derivado_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_historico_asunto_derivado_created_by_id on historico_asunto_derivado (created_by_id);

alter table historico_atencion_psicologica add constraint fk_historico_atencion_psicologica_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_historico_atencion_psicologica_servicio_id on historico_atencion_psicologica (servicio_id);

alter table historico_atencion_psicologica add constraint fk_historico_atencion_psicologica_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_historico_atencion_psicologica_created_by_id on historico_atencion_psicologica (created_by_id);

alter table historico_conclusion_servicio add constraint fk_historico_conclusion_servicio_usuario_aprobacion_id foreign key (usuario_aprobacion_id) references usuario (id) on delete restrict on update restrict;
create index ix_historico_conclusion_servicio_usuario_aprobacion_id on historico_conclusion_servicio (usuario_aprobacion_id);

alter table historico_conclusion_servicio add constraint fk_historico_conclusion_servicio_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_historico_conclusion_servicio_servicio_id on historico_conclusion_servicio (servicio_id);

alter table historico_conclusion_servicio add constraint fk_historico_conclusion_servicio_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_historico_conclusion_servicio_created_by_id on historico_conclusion_servicio (created_by_id);

alter table historico_conclusion_servicio add constraint fk_historico_conclusion_servicio_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_historico_conclusion_servicio_updated_by_id on historico_conclusion_servicio (updated_by_id);

alter table historico_defensoria_especializada add constraint fk_historico_defensoria_especializada_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_historico_defensoria_especializada_servicio_id on historico_defensoria_especializada (servicio_id);

alter table historico_defensoria_especializada add constraint fk_historico_defensoria_especializada_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_historico_defensoria_especializada_created_by_id on historico_defensoria_especializada (created_by_id);

alter table historico_fondo add constraint fk_historico_fondo_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_historico_fondo_servicio_id on historico_fondo (servicio_id);

alter table historico_fondo add constraint fk_historico_fondo_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_historico_fondo_created_by_id on historico_fondo (created_by_id);

alter table historico_orientacion_juridica add constraint fk_historico_orientacion_juridica_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_historico_orientacion_juridica_servicio_id on historico_orientacion_juridica (servicio_id);

alter table historico_orientacion_juridica add constraint fk_historico_orientacion_juridica_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_historico_orientacion_juridica_created_by_id on historico_orientacion_juridica (created_by_id);

alter table historico_orientacion_juridica add constraint fk_historico_orientacion_juridica_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_historico_orientacion_juridica_updated_by_id on historico_orientacion_juridica (updated_by_id);

alter table historico_penal add constraint fk_historico_penal_historico_de_id foreign key (historico_de_id) references historico_defensoria_especializada (id) on delete restrict on update restrict;
create index ix_historico_penal_historico_de_id on historico_penal (historico_de_id);

alter table historico_penal add constraint fk_historico_penal_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_historico_penal_servicio_id on historico_penal (servicio_id);

alter table historico_penal add constraint fk_historico_penal_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_historico_penal_created_by_id on historico_penal (created_by_id);

alter table historico_politica_publica add constraint fk_historico_politica_publica_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_historico_politica_publica_servicio_id on historico_politica_publica (servicio_id);

alter table historico_politica_publica add constraint fk_historico_politica_publica_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_historico_politica_publica_created_by_id on historico_politica_publica (created_by_id);

alter table historico_trabajo_social add constraint fk_historico_trabajo_social_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_historico_trabajo_social_servicio_id on historico_trabajo_social (servicio_id);

alter table historico_trabajo_social add constraint fk_historico_trabajo_social_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_historico_trabajo_social_created_by_id on historico_trabajo_social (created_by_id);

alter table impugnacion_federal add constraint fk_impugnacion_federal_materia_id foreign key (materia_id) references materia (id) on delete restrict on update restrict;
create index ix_impugnacion_federal_materia_id on impugnacion_federal (materia_id);

alter table impugnacion_federal add constraint fk_impugnacion_federal_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_impugnacion_federal_servicio_id on impugnacion_federal (servicio_id);

alter table impugnacion_federal add constraint fk_impugnacion_federal_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_impugnacion_federal_created_by_id on impugnacion_federal (created_by_id);

alter table impugnacion_federal add constraint fk_impugnacion_federal_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_impugnacion_federal_updated_by_id on impugnacion_federal (updated_by_id);

alter table impugnacion_local add constraint fk_impugnacion_local_juzgado_procedencia_id foreign key (juzgado_procedencia_id) references ministerio_publico_dependencia (id) on delete restrict on update restrict;
create index ix_impugnacion_local_juzgado_procedencia_id on impugnacion_local (juzgado_procedencia_id);

alter table impugnacion_local add constraint fk_impugnacion_local_acto_impugnado_apelacion_defensa_id foreign key (acto_impugnado_apelacion_defensa_id) references acto_impugnado_apelacion_defensa (id) on delete restrict on update restrict;
create index ix_impugnacion_local_acto_impugnado_apelacion_defensa_id on impugnacion_local (acto_impugnado_apelacion_defensa_id);

alter table impugnacion_local add constraint fk_impugnacion_local_organo_segunda_instancia_id foreign key (organo_segunda_instancia_id) references organo_jurisdiccional (id) on delete restrict on update restrict;
create index ix_impugnacion_local_organo_segunda_instancia_id on impugnacion_local (organo_segunda_instancia_id);

alter table impugnacion_local add constraint fk_impugnacion_local_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_impugnacion_local_servicio_id on impugnacion_local (servicio_id);

alter table impugnacion_local add constraint fk_impugnacion_local_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_impugnacion_local_created_by_id on impugnacion_local (created_by_id);

alter table impugnacion_local add constraint fk_impugnacion_local_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_impugnacion_local_updated_by_id on impugnacion_local (updated_by_id);

alter table imputado add constraint fk_imputado_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_imputado_servicio_id on imputado (servicio_id);

alter table imputado add constraint fk_imputado_penal_id foreign key (penal_id) references penal (id) on delete restrict on update restrict;
create index ix_imputado_penal_id on imputado (penal_id);

alter table imputado add constraint fk_imputado_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_imputado_created_by_id on imputado (created_by_id);

alter table imputado add constraint fk_imputado_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_imputado_updated_by_id on imputado (updated_by_id);

alter table ingreso add constraint fk_ingreso_fondo_recurso_id foreign key (fondo_recurso_id) references fondo (id) on delete restrict on update restrict;
create index ix_ingreso_fondo_recurso_id on ingreso (fondo_recurso_id);

alter table ingreso add constraint fk_ingreso_tipo_ingreso_id foreign key (tipo_ingreso_id) references tipo_ingreso (id) on delete restrict on update restrict;
create index ix_ingreso_tipo_ingreso_id on ingreso (tipo_ingreso_id);

alter table ingreso add constraint fk_ingreso_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_ingreso_created_by_id on ingreso (created_by_id);

alter table ingreso add constraint fk_ingreso_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_ingreso_updated_by_id on ingreso (updated_by_id);

alter table institucion_canalizacion_externa add constraint fk_institucion_canalizacion_externa_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_institucion_canalizacion_externa_created_by_id on institucion_canalizacion_externa (created_by_id);

alter table institucion_canalizacion_externa add constraint fk_institucion_canalizacion_externa_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_institucion_canalizacion_externa_updated_by_id on institucion_canalizacion_externa (updated_by_id);

alter table intervencion_psicoterapeutica add constraint fk_intervencion_psicoterapeutica_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_intervencion_psicoterapeutica_servicio_id on intervencion_psicoterapeutica (servicio_id);

alter table intervencion_psicoterapeutica add constraint fk_intervencion_psicoterapeutica_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_intervencion_psicoterapeutica_created_by_id on intervencion_psicoterapeutica (created_by_id);

alter table intervencion_psicoterapeutica add constraint fk_intervencion_psicoterapeutica_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_intervencion_psicoterapeutica_updated_by_id on intervencion_psicoterapeutica (updated_by_id);

alter table investigacion_complementaria add constraint fk_investigacion_complementaria_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_investigacion_complementaria_servicio_id on investigacion_complementaria (servicio_id);

alter table investigacion_complementaria add constraint fk_investigacion_complementaria_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_investigacion_complementaria_created_by_id on investigacion_complementaria (created_by_id);

alter table investigacion_complementaria add constraint fk_investigacion_complementaria_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_investigacion_complementaria_updated_by_id on investigacion_complementaria (updated_by_id);

alter table juzgado_competente_asunto_derivado add constraint fk_juzgado_competente_asunto_derivado_tipo_representacion_1 foreign key (tipo_representacion_id) references tipo_representacion (id) on delete restrict on update restrict;
create index ix_juzgado_competente_asunto_derivado_tipo_representacion_1 on juzgado_competente_asunto_derivado (tipo_representacion_id);

alter table juzgado_competente_asunto_derivado add constraint fk_juzgado_competente_asunto_derivado_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_juzgado_competente_asunto_derivado_created_by_id on juzgado_competente_asunto_derivado (created_by_id);

alter table juzgado_competente_asunto_derivado add constraint fk_juzgado_competente_asunto_derivado_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_juzgado_competente_asunto_derivado_updated_by_id on juzgado_competente_asunto_derivado (updated_by_id);

alter table juzgado_control add constraint fk_juzgado_control_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_juzgado_control_created_by_id on juzgado_control (created_by_id);

alter table juzgado_control add constraint fk_juzgado_control_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_juzgado_control_updated_by_id on juzgado_control (updated_by_id);

alter table materia add constraint fk_materia_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_materia_created_by_id on materia (created_by_id);

alter table materia add constraint fk_materia_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_materia_updated_by_id on materia (updated_by_id);

alter table medida_cautelar add constraint fk_medida_cautelar_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_medida_cautelar_servicio_id on medida_cautelar (servicio_id);

alter table medida_cautelar add constraint fk_medida_cautelar_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_medida_cautelar_created_by_id on medida_cautelar (created_by_id);

alter table medida_cautelar add constraint fk_medida_cautelar_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_medida_cautelar_updated_by_id on medida_cautelar (updated_by_id);

alter table medida_cautelar_tipo_medida_cautelar add constraint fk_medida_cautelar_tipo_medida_cautelar_medida_cautelar foreign key (medida_cautelar_id) references medida_cautelar (id) on delete restrict on update restrict;
create index ix_medida_cautelar_tipo_medida_cautelar_medida_cautelar on medida_cautelar_tipo_medida_cautelar (medida_cautelar_id);

alter table medida_cautelar_tipo_medida_cautelar add constraint fk_medida_cautelar_tipo_medida_cautelar_tipo_medida_caute_2 foreign key (tipo_medida_cautelar_id) references tipo_medida_cautelar (id) on delete restrict on update restrict;
create index ix_medida_cautelar_tipo_medida_cautelar_tipo_medida_caute_2 on medida_cautelar_tipo_medida_cautelar (tipo_medida_cautelar_id);

alter table medida_proteccion add constraint fk_medida_proteccion_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_medida_proteccion_servicio_id on medida_proteccion (servicio_id);

alter table medida_proteccion add constraint fk_medida_proteccion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_medida_proteccion_created_by_id on medida_proteccion (created_by_id);

alter table medida_proteccion add constraint fk_medida_proteccion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_medida_proteccion_updated_by_id on medida_proteccion (updated_by_id);

alter table medio_impugnacion_representacion add constraint fk_medio_impugnacion_representacion_fase_asunto_id foreign key (fase_asunto_id) references fase_asunto (id) on delete restrict on update restrict;
create index ix_medio_impugnacion_representacion_fase_asunto_id on medio_impugnacion_representacion (fase_asunto_id);

alter table medio_impugnacion_representacion add constraint fk_medio_impugnacion_representacion_acto_impugnado_apelac_2 foreign key (acto_impugnado_apelacion_representacion_id) references acto_impugnado_apelacion_representacion (id) on delete restrict on update restrict;
create index ix_medio_impugnacion_representacion_acto_impugnado_apelac_2 on medio_impugnacion_representacion (acto_impugnado_apelacion_representacion_id);

alter table medio_impugnacion_representacion add constraint fk_medio_impugnacion_representacion_materia_deriva_id foreign key (materia_deriva_id) references materia (id) on delete restrict on update restrict;
create index ix_medio_impugnacion_representacion_materia_deriva_id on medio_impugnacion_representacion (materia_deriva_id);

alter table medio_impugnacion_representacion add constraint fk_medio_impugnacion_representacion_asunto_derivado_id foreign key (asunto_derivado_id) references asunto_derivado (id) on delete restrict on update restrict;
create index ix_medio_impugnacion_representacion_asunto_derivado_id on medio_impugnacion_representacion (asunto_derivado_id);

alter table medio_impugnacion_representacion add constraint fk_medio_impugnacion_representacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_medio_impugnacion_representacion_created_by_id on medio_impugnacion_representacion (created_by_id);

alter table medio_impugnacion_representacion add constraint fk_medio_impugnacion_representacion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_medio_impugnacion_representacion_updated_by_id on medio_impugnacion_representacion (updated_by_id);

alter table medio_prueba add constraint fk_medio_prueba_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_medio_prueba_created_by_id on medio_prueba (created_by_id);

alter table medio_prueba add constraint fk_medio_prueba_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_medio_prueba_updated_by_id on medio_prueba (updated_by_id);

alter table meta add constraint fk_meta_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_meta_created_by_id on meta (created_by_id);

alter table meta add constraint fk_meta_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_meta_updated_by_id on meta (updated_by_id);

alter table ministerio_publico_dependencia add constraint fk_ministerio_publico_dependencia_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_ministerio_publico_dependencia_created_by_id on ministerio_publico_dependencia (created_by_id);

alter table ministerio_publico_dependencia add constraint fk_ministerio_publico_dependencia_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_ministerio_publico_dependencia_updated_by_id on ministerio_publico_dependencia (updated_by_id);

alter table municipio add constraint fk_municipio_estado_id foreign key (estado_id) references estado (id) on delete restrict on update restrict;
create index ix_municipio_estado_id on municipio (estado_id);

alter table municipio add constraint fk_municipio_region_id foreign key (region_id) references region (id) on delete restrict on update restrict;
create index ix_municipio_region_id on municipio (region_id);

alter table municipio add constraint fk_municipio_subdireccion_id foreign key (subdireccion_id) references subdireccion (id) on delete restrict on update restrict;
create index ix_municipio_subdireccion_id on municipio (subdireccion_id);

alter table municipio add constraint fk_municipio_coordinacion_id foreign key (coordinacion_id) references coordinacion (id) on delete restrict on update restrict;
create index ix_municipio_coordinacion_id on municipio (coordinacion_id);

alter table municipio add constraint fk_municipio_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_municipio_created_by_id on municipio (created_by_id);

alter table municipio add constraint fk_municipio_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_municipio_updated_by_id on municipio (updated_by_id);

alter table observacion_registro add constraint fk_observacion_registro_contestacion_by_id foreign key (contestacion_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_observacion_registro_contestacion_by_id on observacion_registro (contestacion_by_id);

alter table observacion_registro add constraint fk_observacion_registro_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_observacion_registro_created_by_id on observacion_registro (created_by_id);

alter table observacion_registro add constraint fk_observacion_registro_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_observacion_registro_servicio_id on observacion_registro (servicio_id);

alter table organo_jurisdiccional add constraint fk_organo_jurisdiccional_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_organo_jurisdiccional_created_by_id on organo_jurisdiccional (created_by_id);

alter table organo_jurisdiccional add constraint fk_organo_jurisdiccional_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_organo_jurisdiccional_updated_by_id on organo_jurisdiccional (updated_by_id);

alter table organo_jurisdiccional_adolescente add constraint fk_organo_jurisdiccional_adolescente_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_organo_jurisdiccional_adolescente_created_by_id on organo_jurisdiccional_adolescente (created_by_id);

alter table organo_jurisdiccional_adolescente add constraint fk_organo_jurisdiccional_adolescente_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_organo_jurisdiccional_adolescente_updated_by_id on organo_jurisdiccional_adolescente (updated_by_id);

alter table organo_jurisdiccional_juicio add constraint fk_organo_jurisdiccional_juicio_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_organo_jurisdiccional_juicio_created_by_id on organo_jurisdiccional_juicio (created_by_id);

alter table organo_jurisdiccional_juicio add constraint fk_organo_jurisdiccional_juicio_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_organo_jurisdiccional_juicio_updated_by_id on organo_jurisdiccional_juicio (updated_by_id);

alter table organo_jurisdiccional_medida_cautelar add constraint fk_organo_jurisdiccional_medida_cautelar_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_organo_jurisdiccional_medida_cautelar_created_by_id on organo_jurisdiccional_medida_cautelar (created_by_id);

alter table organo_jurisdiccional_medida_cautelar add constraint fk_organo_jurisdiccional_medida_cautelar_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_organo_jurisdiccional_medida_cautelar_updated_by_id on organo_jurisdiccional_medida_cautelar (updated_by_id);

alter table organo_jurisdiccional_otra_audiencia add constraint fk_organo_jurisdiccional_otra_audiencia_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_organo_jurisdiccional_otra_audiencia_created_by_id on organo_jurisdiccional_otra_audiencia (created_by_id);

alter table organo_jurisdiccional_otra_audiencia add constraint fk_organo_jurisdiccional_otra_audiencia_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_organo_jurisdiccional_otra_audiencia_updated_by_id on organo_jurisdiccional_otra_audiencia (updated_by_id);

alter table orientacion add constraint fk_orientacion_materia_id foreign key (materia_id) references materia (id) on delete restrict on update restrict;
create index ix_orientacion_materia_id on orientacion (materia_id);

alter table orientacion add constraint fk_orientacion_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_orientacion_servicio_id on orientacion (servicio_id);

alter table orientacion add constraint fk_orientacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_orientacion_created_by_id on orientacion (created_by_id);

alter table orientacion add constraint fk_orientacion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_orientacion_updated_by_id on orientacion (updated_by_id);

alter table orientacion_juridica add constraint fk_orientacion_juridica_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_orientacion_juridica_servicio_id on orientacion_juridica (servicio_id);

alter table orientacion_juridica add constraint fk_orientacion_juridica_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_orientacion_juridica_created_by_id on orientacion_juridica (created_by_id);

alter table orientacion_juridica add constraint fk_orientacion_juridica_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_orientacion_juridica_updated_by_id on orientacion_juridica (updated_by_id);

alter table otra_audiencia add constraint fk_otra_audiencia_organo_jurisdiccional_id foreign key (organo_jurisdiccional_id) references organo_jurisdiccional (id) on delete restrict on update restrict;
create index ix_otra_audiencia_organo_jurisdiccional_id on otra_audiencia (organo_jurisdiccional_id);

alter table otra_audiencia add constraint fk_otra_audiencia_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_otra_audiencia_servicio_id on otra_audiencia (servicio_id);

alter table otra_audiencia add constraint fk_otra_audiencia_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_otra_audiencia_created_by_id on otra_audiencia (created_by_id);

alter table otra_audiencia add constraint fk_otra_audiencia_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_otra_audiencia_updated_by_id on otra_audiencia (updated_by_id);

alter table otra_intervencion add constraint fk_otra_intervencion_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_otra_intervencion_servicio_id on otra_intervencion (servicio_id);

alter table otra_intervencion add constraint fk_otra_intervencion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_otra_intervencion_created_by_id on otra_intervencion (created_by_id);

alter table otra_intervencion add constraint fk_otra_intervencion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_otra_intervencion_updated_by_id on otra_intervencion (updated_by_id);

alter table otro_gasto add constraint fk_otro_gasto_fondo_recurso_id foreign key (fondo_recurso_id) references fondo (id) on delete restrict on update restrict;
create index ix_otro_gasto_fondo_recurso_id on otro_gasto (fondo_recurso_id);

alter table otro_gasto add constraint fk_otro_gasto_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_otro_gasto_created_by_id on otro_gasto (created_by_id);

alter table otro_gasto add constraint fk_otro_gasto_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_otro_gasto_updated_by_id on otro_gasto (updated_by_id);

alter table pais add constraint fk_pais_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_pais_created_by_id on pais (created_by_id);

alter table pais add constraint fk_pais_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_pais_updated_by_id on pais (updated_by_id);

alter table penal add constraint fk_penal_clasificacion_id foreign key (clasificacion_id) references clasificacion_seguimiento_especial (id) on delete restrict on update restrict;
create index ix_penal_clasificacion_id on penal (clasificacion_id);

alter table penal add constraint fk_penal_etapa_procesal_id foreign key (etapa_procesal_id) references etapa_procesal (id) on delete restrict on update restrict;
create index ix_penal_etapa_procesal_id on penal (etapa_procesal_id);

alter table penal add constraint fk_penal_materia_id foreign key (materia_id) references materia (id) on delete restrict on update restrict;
create index ix_penal_materia_id on penal (materia_id);

alter table penal add constraint fk_penal_coordinacion_id foreign key (coordinacion_id) references coordinacion (id) on delete restrict on update restrict;
create index ix_penal_coordinacion_id on penal (coordinacion_id);

alter table penal add constraint fk_penal_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_penal_updated_by_id on penal (updated_by_id);

alter table penal add constraint fk_penal_historial_de_id foreign key (historial_de_id) references historico_defensoria_especializada (id) on delete restrict on update restrict;
create index ix_penal_historial_de_id on penal (historial_de_id);

alter table penal_usuario add constraint fk_penal_usuario_penal foreign key (penal_id) references penal (id) on delete restrict on update restrict;
create index ix_penal_usuario_penal on penal_usuario (penal_id);

alter table penal_usuario add constraint fk_penal_usuario_usuario foreign key (usuario_id) references usuario (id) on delete restrict on update restrict;
create index ix_penal_usuario_usuario on penal_usuario (usuario_id);

alter table prevencion_externa add constraint fk_prevencion_externa_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_prevencion_externa_created_by_id on prevencion_externa (created_by_id);

alter table prevencion_externa add constraint fk_prevencion_externa_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_prevencion_externa_updated_by_id on prevencion_externa (updated_by_id);

alter table prevencion_usuario_asignado add constraint fk_prevencion_usuario_asignado_prevencion_externa_id foreign key (prevencion_externa_id) references prevencion_externa (id) on delete restrict on update restrict;
create index ix_prevencion_usuario_asignado_prevencion_externa_id on prevencion_usuario_asignado (prevencion_externa_id);

alter table prevencion_usuario_asignado add constraint fk_prevencion_usuario_asignado_usuario_id foreign key (usuario_id) references usuario (id) on delete restrict on update restrict;
create index ix_prevencion_usuario_asignado_usuario_id on prevencion_usuario_asignado (usuario_id);

alter table prevencion_usuario_asignado add constraint fk_prevencion_usuario_asignado_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_prevencion_usuario_asignado_created_by_id on prevencion_usuario_asignado (created_by_id);

alter table prevencion_usuario_asignado add constraint fk_prevencion_usuario_asignado_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_prevencion_usuario_asignado_updated_by_id on prevencion_usuario_asignado (updated_by_id);

alter table profesionalizacion add constraint fk_profesionalizacion_tipo_profesionalizacion_id foreign key (tipo_profesionalizacion_id) references tipo_profesionalizacion (id) on delete restrict on update restrict;
create index ix_profesionalizacion_tipo_profesionalizacion_id on profesionalizacion (tipo_profesionalizacion_id);

alter table profesionalizacion add constraint fk_profesionalizacion_estado_id foreign key (estado_id) references estado (id) on delete restrict on update restrict;
create index ix_profesionalizacion_estado_id on profesionalizacion (estado_id);

alter table profesionalizacion add constraint fk_profesionalizacion_municipio_id foreign key (municipio_id) references municipio (id) on delete restrict on update restrict;
create index ix_profesionalizacion_municipio_id on profesionalizacion (municipio_id);

alter table profesionalizacion add constraint fk_profesionalizacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_profesionalizacion_created_by_id on profesionalizacion (created_by_id);

alter table profesionalizacion add constraint fk_profesionalizacion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_profesionalizacion_updated_by_id on profesionalizacion (updated_by_id);

alter table psicologia add constraint fk_psicologia_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_psicologia_servicio_id on psicologia (servicio_id);

alter table psicologia_usuario add constraint fk_psicologia_usuario_psicologia foreign key (psicologia_id) references psicologia (id) on delete restrict on update restrict;
create index ix_psicologia_usuario_psicologia on psicologia_usuario (psicologia_id);

alter table psicologia_usuario add constraint fk_psicologia_usuario_usuario foreign key (usuario_id) references usuario (id) on delete restrict on update restrict;
create index ix_psicologia_usuario_usuario on psicologia_usuario (usuario_id);

alter table queja add constraint fk_queja_solicitud_atencion_id foreign key (solicitud_atencion_id) references solicitud_atencion (id) on delete restrict on update restrict;
create index ix_queja_solicitud_atencion_id on queja (solicitud_atencion_id);

alter table queja add constraint fk_queja_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_queja_created_by_id on queja (created_by_id);

alter table queja add constraint fk_queja_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_queja_updated_by_id on queja (updated_by_id);

alter table recurso add constraint fk_recurso_acto_impugnado_apelacion_defensa_id foreign key (acto_impugnado_apelacion_defensa_id) references acto_impugnado_apelacion_defensa (id) on delete restrict on update restrict;
create index ix_recurso_acto_impugnado_apelacion_defensa_id on recurso (acto_impugnado_apelacion_defensa_id);

alter table recurso add constraint fk_recurso_organo_segunda_instancia_id foreign key (organo_segunda_instancia_id) references organo_jurisdiccional (id) on delete restrict on update restrict;
create index ix_recurso_organo_segunda_instancia_id on recurso (organo_segunda_instancia_id);

alter table recurso add constraint fk_recurso_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_recurso_created_by_id on recurso (created_by_id);

alter table recurso add constraint fk_recurso_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_recurso_updated_by_id on recurso (updated_by_id);

alter table recurso add constraint fk_recurso_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_recurso_servicio_id on recurso (servicio_id);

alter table recurso_reconsideracion add constraint fk_recurso_reconsideracion_solicitud_atencion_id foreign key (solicitud_atencion_id) references solicitud_atencion (id) on delete restrict on update restrict;
create index ix_recurso_reconsideracion_solicitud_atencion_id on recurso_reconsideracion (solicitud_atencion_id);

alter table recurso_reconsideracion add constraint fk_recurso_reconsideracion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_recurso_reconsideracion_created_by_id on recurso_reconsideracion (created_by_id);

alter table recurso_reconsideracion add constraint fk_recurso_reconsideracion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_recurso_reconsideracion_updated_by_id on recurso_reconsideracion (updated_by_id);

alter table recurso_reconsideracion_determinacion_impugna_rec_considerac add constraint fk_recurso_reconsideracion_determinacion_impugna_rec_cons_1 foreign key (recurso_reconsideracion_id) references recurso_reconsideracion (id) on delete restrict on update restrict;
create index ix_recurso_reconsideracion_determinacion_impugna_rec_cons_1 on recurso_reconsideracion_determinacion_impugna_rec_considerac (recurso_reconsideracion_id);

alter table recurso_reconsideracion_determinacion_impugna_rec_considerac add constraint fk_recurso_reconsideracion_determinacion_impugna_rec_cons_2 foreign key (determinacion_impugna_rec_consideracion_id) references determinacion_impugna_rec_consideracion (id) on delete restrict on update restrict;
create index ix_recurso_reconsideracion_determinacion_impugna_rec_cons_2 on recurso_reconsideracion_determinacion_impugna_rec_considerac (determinacion_impugna_rec_consideracion_id);

alter table red_apoyo add constraint fk_red_apoyo_parentescos_id foreign key (parentescos_id) references parentesco (id) on delete restrict on update restrict;
create index ix_red_apoyo_parentescos_id on red_apoyo (parentescos_id);

alter table red_apoyo add constraint fk_red_apoyo_ocupacion_id foreign key (ocupacion_id) references ocupacion (id) on delete restrict on update restrict;
create index ix_red_apoyo_ocupacion_id on red_apoyo (ocupacion_id);

alter table red_apoyo add constraint fk_red_apoyo_victima_id foreign key (victima_id) references victima (id) on delete restrict on update restrict;
create index ix_red_apoyo_victima_id on red_apoyo (victima_id);

alter table red_apoyo_telefono add constraint fk_red_apoyo_telefono_red_apoyo_id foreign key (red_apoyo_id) references red_apoyo (id) on delete restrict on update restrict;
create index ix_red_apoyo_telefono_red_apoyo_id on red_apoyo_telefono (red_apoyo_id);

alter table region add constraint fk_region_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_region_created_by_id on region (created_by_id);

alter table region add constraint fk_region_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_region_updated_by_id on region (updated_by_id);

alter table renavi add constraint fk_renavi_folio_victima_id foreign key (folio_victima_id) references folio_victima (id) on delete restrict on update restrict;
create index ix_renavi_folio_victima_id on renavi (folio_victima_id);

alter table renavi add constraint fk_renavi_folio_victima_dh_id foreign key (folio_victima_dh_id) references folio_victima_dh (id) on delete restrict on update restrict;
create index ix_renavi_folio_victima_dh_id on renavi (folio_victima_dh_id);

alter table renavi add constraint fk_renavi_renavi_solicitud_atencion_id foreign key (renavi_solicitud_atencion_id) references renavi_solicitud_atencion (id) on delete restrict on update restrict;

alter table renavi add constraint fk_renavi_renavi_fud_id foreign key (renavi_fud_id) references renavi_fud (id) on delete restrict on update restrict;

alter table renavi add constraint fk_renavi_pais_expulsor_id foreign key (pais_expulsor_id) references pais (id) on delete restrict on update restrict;
create index ix_renavi_pais_expulsor_id on renavi (pais_expulsor_id);

alter table renavi add constraint fk_renavi_pais_receptor_id foreign key (pais_receptor_id) references pais (id) on delete restrict on update restrict;
create index ix_renavi_pais_receptor_id on renavi (pais_receptor_id);

alter table renavi add constraint fk_renavi_pais_hechos_id foreign key (pais_hechos_id) references pais (id) on delete restrict on update restrict;
create index ix_renavi_pais_hechos_id on renavi (pais_hechos_id);

alter table renavi add constraint fk_renavi_entidad_queja_id foreign key (entidad_queja_id) references estado (id) on delete restrict on update restrict;
create index ix_renavi_entidad_queja_id on renavi (entidad_queja_id);

alter table renavi add constraint fk_renavi_create_by_id foreign key (create_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_renavi_create_by_id on renavi (create_by_id);

alter table renavi add constraint fk_renavi_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_renavi_updated_by_id on renavi (updated_by_id);

alter table renavi_fud add constraint fk_renavi_fud_pais_origen_id foreign key (pais_origen_id) references pais (id) on delete restrict on update restrict;
create index ix_renavi_fud_pais_origen_id on renavi_fud (pais_origen_id);

alter table renavi_fud add constraint fk_renavi_fud_pais_destino_id foreign key (pais_destino_id) references pais (id) on delete restrict on update restrict;
create index ix_renavi_fud_pais_destino_id on renavi_fud (pais_destino_id);

alter table renavi_fud add constraint fk_renavi_fud_entidad_salida_id foreign key (entidad_salida_id) references estado (id) on delete restrict on update restrict;
create index ix_renavi_fud_entidad_salida_id on renavi_fud (entidad_salida_id);

alter table renavi_fud add constraint fk_renavi_fud_entidad_receptora_id foreign key (entidad_receptora_id) references estado (id) on delete restrict on update restrict;
create index ix_renavi_fud_entidad_receptora_id on renavi_fud (entidad_receptora_id);

alter table renavi_fud add constraint fk_renavi_fud_entidad_federativa_hechos_id foreign key (entidad_federativa_hechos_id) references estado (id) on delete restrict on update restrict;
create index ix_renavi_fud_entidad_federativa_hechos_id on renavi_fud (entidad_federativa_hechos_id);

alter table renavi_fud add constraint fk_renavi_fud_municipio_hechos_id foreign key (municipio_hechos_id) references municipio (id) on delete restrict on update restrict;
create index ix_renavi_fud_municipio_hechos_id on renavi_fud (municipio_hechos_id);

alter table renavi_fud add constraint fk_renavi_fud_entidad_federativa_inv_min_id foreign key (entidad_federativa_inv_min_id) references estado (id) on delete restrict on update restrict;
create index ix_renavi_fud_entidad_federativa_inv_min_id on renavi_fud (entidad_federativa_inv_min_id);

alter table renavi_fud add constraint fk_renavi_fud_delito_pro_jud_id foreign key (delito_pro_jud_id) references delito (id) on delete restrict on update restrict;
create index ix_renavi_fud_delito_pro_jud_id on renavi_fud (delito_pro_jud_id);

alter table renavi_fud add constraint fk_renavi_fud_entidad_federativa_proceso_judicial_id foreign key (entidad_federativa_proceso_judicial_id) references estado (id) on delete restrict on update restrict;
create index ix_renavi_fud_entidad_federativa_proceso_judicial_id on renavi_fud (entidad_federativa_proceso_judicial_id);

alter table renavi_solicitud_atencion add constraint fk_renavi_solicitud_atencion_entidad_nacimiento_solicitan_1 foreign key (entidad_nacimiento_solicitante_id) references estado (id) on delete restrict on update restrict;
create index ix_renavi_solicitud_atencion_entidad_nacimiento_solicitan_1 on renavi_solicitud_atencion (entidad_nacimiento_solicitante_id);

alter table renavi_solicitud_atencion add constraint fk_renavi_solicitud_atencion_pais_nacimiento_solicitante_id foreign key (pais_nacimiento_solicitante_id) references pais (id) on delete restrict on update restrict;
create index ix_renavi_solicitud_atencion_pais_nacimiento_solicitante_id on renavi_solicitud_atencion (pais_nacimiento_solicitante_id);

alter table renavi_solicitud_atencion add constraint fk_renavi_solicitud_atencion_pais_id foreign key (pais_id) references pais (id) on delete restrict on update restrict;
create index ix_renavi_solicitud_atencion_pais_id on renavi_solicitud_atencion (pais_id);

alter table renavi_solicitud_atencion add constraint fk_renavi_solicitud_atencion_entidad_id foreign key (entidad_id) references estado (id) on delete restrict on update restrict;
create index ix_renavi_solicitud_atencion_entidad_id on renavi_solicitud_atencion (entidad_id);

alter table renavi_solicitud_atencion add constraint fk_renavi_solicitud_atencion_delegacion_municipio_id foreign key (delegacion_municipio_id) references municipio (id) on delete restrict on update restrict;
create index ix_renavi_solicitud_atencion_delegacion_municipio_id on renavi_solicitud_atencion (delegacion_municipio_id);

alter table renavi_solicitud_atencion add constraint fk_renavi_solicitud_atencion_etnia_id foreign key (etnia_id) references etnia (id) on delete restrict on update restrict;
create index ix_renavi_solicitud_atencion_etnia_id on renavi_solicitud_atencion (etnia_id);

alter table renavi_solicitud_atencion add constraint fk_renavi_solicitud_atencion_delito_id foreign key (delito_id) references delito (id) on delete restrict on update restrict;
create index ix_renavi_solicitud_atencion_delito_id on renavi_solicitud_atencion (delito_id);

alter table renavi_v2 add constraint fk_renavi_v2_folio_victima_id foreign key (folio_victima_id) references folio_victima (id) on delete restrict on update restrict;
create index ix_renavi_v2_folio_victima_id on renavi_v2 (folio_victima_id);

alter table renavi_v2 add constraint fk_renavi_v2_folio_victima_dh_id foreign key (folio_victima_dh_id) references folio_victima_dh (id) on delete restrict on update restrict;
create index ix_renavi_v2_folio_victima_dh_id on renavi_v2 (folio_victima_dh_id);

alter table renavi_v2 add constraint fk_renavi_v2_tipo_victima_id foreign key (tipo_victima_id) references tipo_victima (id) on delete restrict on update restrict;
create index ix_renavi_v2_tipo_victima_id on renavi_v2 (tipo_victima_id);

alter table renavi_v2 add constraint fk_renavi_v2_relacion_victima_id foreign key (relacion_victima_id) references parentesco (id) on delete restrict on update restrict;
create index ix_renavi_v2_relacion_victima_id on renavi_v2 (relacion_victima_id);

alter table renavi_v2 add constraint fk_renavi_v2_sexo_id foreign key (sexo_id) references sexo (id) on delete restrict on update restrict;
create index ix_renavi_v2_sexo_id on renavi_v2 (sexo_id);

alter table renavi_v2 add constraint fk_renavi_v2_nacionalidad_id foreign key (nacionalidad_id) references nacionalidad (id) on delete restrict on update restrict;
create index ix_renavi_v2_nacionalidad_id on renavi_v2 (nacionalidad_id);

alter table renavi_v2 add constraint fk_renavi_v2_pais_nacimiento_id foreign key (pais_nacimiento_id) references pais (id) on delete restrict on update restrict;
create index ix_renavi_v2_pais_nacimiento_id on renavi_v2 (pais_nacimiento_id);

alter table renavi_v2 add constraint fk_renavi_v2_entidad_nacimiento_id foreign key (entidad_nacimiento_id) references estado (id) on delete restrict on update restrict;
create index ix_renavi_v2_entidad_nacimiento_id on renavi_v2 (entidad_nacimiento_id);

alter table renavi_v2 add constraint fk_renavi_v2_calidad_migratoria_id foreign key (calidad_migratoria_id) references calidad_migratoria (id) on delete restrict on update restrict;
create index ix_renavi_v2_calidad_migratoria_id on renavi_v2 (calidad_migratoria_id);

alter table renavi_v2 add constraint fk_renavi_v2_documento_probatorio_id foreign key (documento_probatorio_id) references documento_identidad (id) on delete restrict on update restrict;
create index ix_renavi_v2_documento_probatorio_id on renavi_v2 (documento_probatorio_id);

alter table renavi_v2 add constraint fk_renavi_v2_identificacion_presentada_id foreign key (identificacion_presentada_id) references identificacion (id) on delete restrict on update restrict;
create index ix_renavi_v2_identificacion_presentada_id on renavi_v2 (identificacion_presentada_id);

alter table renavi_v2 add constraint fk_renavi_v2_tipo_persona_id foreign key (tipo_persona_id) references tipo_persona_rev (id) on delete restrict on update restrict;
create index ix_renavi_v2_tipo_persona_id on renavi_v2 (tipo_persona_id);

alter table renavi_v2 add constraint fk_renavi_v2_sexo_familiar_id foreign key (sexo_familiar_id) references sexo (id) on delete restrict on update restrict;
create index ix_renavi_v2_sexo_familiar_id on renavi_v2 (sexo_familiar_id);

alter table renavi_v2 add constraint fk_renavi_v2_nacionalidad_familiar_id foreign key (nacionalidad_familiar_id) references nacionalidad (id) on delete restrict on update restrict;
create index ix_renavi_v2_nacionalidad_familiar_id on renavi_v2 (nacionalidad_familiar_id);

alter table renavi_v2 add constraint fk_renavi_v2_pais_nacimiento_familiar_id foreign key (pais_nacimiento_familiar_id) references pais (id) on delete restrict on update restrict;
create index ix_renavi_v2_pais_nacimiento_familiar_id on renavi_v2 (pais_nacimiento_familiar_id);

alter table renavi_v2 add constraint fk_renavi_v2_entidad_nacimiento_familiar_id foreign key (entidad_nacimiento_familiar_id) references estado (id) on delete restrict on update restrict;
create index ix_renavi_v2_entidad_nacimiento_familiar_id on renavi_v2 (entidad_nacimiento_familiar_id);

alter table renavi_v2 add constraint fk_renavi_v2_calidad_migratoria_familiar_id foreign key (calidad_migratoria_familiar_id) references calidad_migratoria (id) on delete restrict on update restrict;
create index ix_renavi_v2_calidad_migratoria_familiar_id on renavi_v2 (calidad_migratoria_familiar_id);

alter table renavi_v2 add constraint fk_renavi_v2_documento_probatorio_familiar_id foreign key (documento_probatorio_familiar_id) references documento_identidad (id) on delete restrict on update restrict;
create index ix_renavi_v2_documento_probatorio_familiar_id on renavi_v2 (documento_probatorio_familiar_id);

alter table renavi_v2 add constraint fk_renavi_v2_identificacion_presentada_familiar_id foreign key (identificacion_presentada_familiar_id) references identificacion (id) on delete restrict on update restrict;
create index ix_renavi_v2_identificacion_presentada_familiar_id on renavi_v2 (identificacion_presentada_familiar_id);

alter table renavi_v2 add constraint fk_renavi_v2_relacion_parentesco_id foreign key (relacion_parentesco_id) references parentesco (id) on delete restrict on update restrict;
create index ix_renavi_v2_relacion_parentesco_id on renavi_v2 (relacion_parentesco_id);

alter table renavi_v2 add constraint fk_renavi_v2_entidad_autoridad_local_id foreign key (entidad_autoridad_local_id) references estado (id) on delete restrict on update restrict;
create index ix_renavi_v2_entidad_autoridad_local_id on renavi_v2 (entidad_autoridad_local_id);

alter table renavi_v2 add constraint fk_renavi_v2_ambito_dependencia_id foreign key (ambito_dependencia_id) references ambito_dependencia (id) on delete restrict on update restrict;
create index ix_renavi_v2_ambito_dependencia_id on renavi_v2 (ambito_dependencia_id);

alter table renavi_v2 add constraint fk_renavi_v2_pais_contacto_id foreign key (pais_contacto_id) references pais (id) on delete restrict on update restrict;
create index ix_renavi_v2_pais_contacto_id on renavi_v2 (pais_contacto_id);

alter table renavi_v2 add constraint fk_renavi_v2_entidad_federativa_contacto_id foreign key (entidad_federativa_contacto_id) references estado (id) on delete restrict on update restrict;
create index ix_renavi_v2_entidad_federativa_contacto_id on renavi_v2 (entidad_federativa_contacto_id);

alter table renavi_v2 add constraint fk_renavi_v2_municipio_contacto_id foreign key (municipio_contacto_id) references municipio (id) on delete restrict on update restrict;
create index ix_renavi_v2_municipio_contacto_id on renavi_v2 (municipio_contacto_id);

alter table renavi_v2 add constraint fk_renavi_v2_entidad_autoridad_estatal_id foreign key (entidad_autoridad_estatal_id) references estado (id) on delete restrict on update restrict;
create index ix_renavi_v2_entidad_autoridad_estatal_id on renavi_v2 (entidad_autoridad_estatal_id);

alter table renavi_v2 add constraint fk_renavi_v2_ambito_competencia_id foreign key (ambito_competencia_id) references ambito_dependencia (id) on delete restrict on update restrict;
create index ix_renavi_v2_ambito_competencia_id on renavi_v2 (ambito_competencia_id);

alter table renavi_v2 add constraint fk_renavi_v2_pais_detalle_hecho_id foreign key (pais_detalle_hecho_id) references pais (id) on delete restrict on update restrict;
create index ix_renavi_v2_pais_detalle_hecho_id on renavi_v2 (pais_detalle_hecho_id);

alter table renavi_v2 add constraint fk_renavi_v2_entidad_detalle_hecho_id foreign key (entidad_detalle_hecho_id) references estado (id) on delete restrict on update restrict;
create index ix_renavi_v2_entidad_detalle_hecho_id on renavi_v2 (entidad_detalle_hecho_id);

alter table renavi_v2 add constraint fk_renavi_v2_municipio_detalle_hecho_id foreign key (municipio_detalle_hecho_id) references municipio (id) on delete restrict on update restrict;
create index ix_renavi_v2_municipio_detalle_hecho_id on renavi_v2 (municipio_detalle_hecho_id);

alter table renavi_v2 add constraint fk_renavi_v2_tipo_institucion_id foreign key (tipo_institucion_id) references tipo_institucion_representante (id) on delete restrict on update restrict;
create index ix_renavi_v2_tipo_institucion_id on renavi_v2 (tipo_institucion_id);

alter table renavi_v2 add constraint fk_renavi_v2_medidas_ayuda_id foreign key (medidas_ayuda_id) references medida_ayuda_inmediata (id) on delete restrict on update restrict;
create index ix_renavi_v2_medidas_ayuda_id on renavi_v2 (medidas_ayuda_id);

alter table renavi_v2 add constraint fk_renavi_v2_medidas_reparacion_id foreign key (medidas_reparacion_id) references medida_reparacion (id) on delete restrict on update restrict;
create index ix_renavi_v2_medidas_reparacion_id on renavi_v2 (medidas_reparacion_id);

alter table renavi_v2 add constraint fk_renavi_v2_medidas_proteccion_id foreign key (medidas_proteccion_id) references medida_proteccion_rev (id) on delete restrict on update restrict;
create index ix_renavi_v2_medidas_proteccion_id on renavi_v2 (medidas_proteccion_id);

alter table renavi_v2 add constraint fk_renavi_v2_create_by_id foreign key (create_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_renavi_v2_create_by_id on renavi_v2 (create_by_id);

alter table renavi_v2 add constraint fk_renavi_v2_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_renavi_v2_updated_by_id on renavi_v2 (updated_by_id);

alter table rendimiento add constraint fk_rendimiento_fondo_recurso_id foreign key (fondo_recurso_id) references fondo (id) on delete restrict on update restrict;
create index ix_rendimiento_fondo_recurso_id on rendimiento (fondo_recurso_id);

alter table rendimiento add constraint fk_rendimiento_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_rendimiento_created_by_id on rendimiento (created_by_id);

alter table rendimiento add constraint fk_rendimiento_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_rendimiento_updated_by_id on rendimiento (updated_by_id);

alter table reporte_actividad add constraint fk_reporte_actividad_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_reporte_actividad_created_by_id on reporte_actividad (created_by_id);

alter table reporte_actividad add constraint fk_reporte_actividad_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_reporte_actividad_updated_by_id on reporte_actividad (updated_by_id);

alter table resolucion_definitiva add constraint fk_resolucion_definitiva_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_resolucion_definitiva_servicio_id on resolucion_definitiva (servicio_id);

alter table resolucion_definitiva add constraint fk_resolucion_definitiva_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_resolucion_definitiva_created_by_id on resolucion_definitiva (created_by_id);

alter table resolucion_definitiva add constraint fk_resolucion_definitiva_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_resolucion_definitiva_updated_by_id on resolucion_definitiva (updated_by_id);

alter table resolucion_definitiva_conducta_antisocial add constraint fk_resolucion_definitiva_conducta_antisocial_resolucion_d_1 foreign key (resolucion_definitiva_id) references resolucion_definitiva (id) on delete restrict on update restrict;
create index ix_resolucion_definitiva_conducta_antisocial_resolucion_d_1 on resolucion_definitiva_conducta_antisocial (resolucion_definitiva_id);

alter table resolucion_definitiva_conducta_antisocial add constraint fk_resolucion_definitiva_conducta_antisocial_delito_id foreign key (delito_id) references delito (id) on delete restrict on update restrict;
create index ix_resolucion_definitiva_conducta_antisocial_delito_id on resolucion_definitiva_conducta_antisocial (delito_id);

alter table sentencia add constraint fk_sentencia_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_sentencia_servicio_id on sentencia (servicio_id);

alter table sentencia add constraint fk_sentencia_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_sentencia_created_by_id on sentencia (created_by_id);

alter table sentencia add constraint fk_sentencia_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_sentencia_updated_by_id on sentencia (updated_by_id);

alter table sentencia_delito add constraint fk_sentencia_delito_sentencia_id foreign key (sentencia_id) references sentencia (id) on delete restrict on update restrict;
create index ix_sentencia_delito_sentencia_id on sentencia_delito (sentencia_id);

alter table sentencia_delito add constraint fk_sentencia_delito_delito_id foreign key (delito_id) references delito (id) on delete restrict on update restrict;
create index ix_sentencia_delito_delito_id on sentencia_delito (delito_id);

alter table servicio add constraint fk_servicio_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_servicio_created_by_id on servicio (created_by_id);

alter table servicio add constraint fk_servicio_usuario_responsable_id foreign key (usuario_responsable_id) references usuario (id) on delete restrict on update restrict;
create index ix_servicio_usuario_responsable_id on servicio (usuario_responsable_id);

alter table servicio add constraint fk_servicio_solicitud_atencion_id foreign key (solicitud_atencion_id) references solicitud_atencion (id) on delete restrict on update restrict;
create index ix_servicio_solicitud_atencion_id on servicio (solicitud_atencion_id);

alter table servicio add constraint fk_servicio_usuario_rechazo_registro_id foreign key (usuario_rechazo_registro_id) references usuario (id) on delete restrict on update restrict;
create index ix_servicio_usuario_rechazo_registro_id on servicio (usuario_rechazo_registro_id);

alter table sexo add constraint fk_sexo_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_sexo_created_by_id on sexo (created_by_id);

alter table sexo add constraint fk_sexo_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_sexo_updated_by_id on sexo (updated_by_id);

alter table solicitud_atencion add constraint fk_solicitud_atencion_municipio_atencion_id foreign key (municipio_atencion_id) references municipio (id) on delete restrict on update restrict;
create index ix_solicitud_atencion_municipio_atencion_id on solicitud_atencion (municipio_atencion_id);

alter table solicitud_atencion add constraint fk_solicitud_atencion_subdireccion_id foreign key (subdireccion_id) references subdireccion (id) on delete restrict on update restrict;
create index ix_solicitud_atencion_subdireccion_id on solicitud_atencion (subdireccion_id);

alter table solicitud_atencion add constraint fk_solicitud_atencion_region_id foreign key (region_id) references region (id) on delete restrict on update restrict;
create index ix_solicitud_atencion_region_id on solicitud_atencion (region_id);

alter table solicitud_atencion add constraint fk_solicitud_atencion_coordinacion_id foreign key (coordinacion_id) references coordinacion (id) on delete restrict on update restrict;
create index ix_solicitud_atencion_coordinacion_id on solicitud_atencion (coordinacion_id);

alter table solicitud_atencion add constraint fk_solicitud_atencion_municipio_contiene_carpeta_id foreign key (municipio_contiene_carpeta_id) references municipio (id) on delete restrict on update restrict;
create index ix_solicitud_atencion_municipio_contiene_carpeta_id on solicitud_atencion (municipio_contiene_carpeta_id);

alter table solicitud_atencion add constraint fk_solicitud_atencion_estado_hechos_id foreign key (estado_hechos_id) references estado (id) on delete restrict on update restrict;
create index ix_solicitud_atencion_estado_hechos_id on solicitud_atencion (estado_hechos_id);

alter table solicitud_atencion add constraint fk_solicitud_atencion_municipio_hechos_id foreign key (municipio_hechos_id) references municipio (id) on delete restrict on update restrict;
create index ix_solicitud_atencion_municipio_hechos_id on solicitud_atencion (municipio_hechos_id);

alter table solicitud_atencion add constraint fk_solicitud_atencion_delito_id foreign key (delito_id) references delito (id) on delete restrict on update restrict;
create index ix_solicitud_atencion_delito_id on solicitud_atencion (delito_id);

alter table solicitud_atencion add constraint fk_solicitud_atencion_otro_hecho_id foreign key (otro_hecho_id) references otro_hecho (id) on delete restrict on update restrict;
create index ix_solicitud_atencion_otro_hecho_id on solicitud_atencion (otro_hecho_id);

alter table solicitud_atencion add constraint fk_solicitud_atencion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_solicitud_atencion_created_by_id on solicitud_atencion (created_by_id);

alter table solicitud_atencion add constraint fk_solicitud_atencion_victima_id foreign key (victima_id) references victima (id) on delete restrict on update restrict;
create index ix_solicitud_atencion_victima_id on solicitud_atencion (victima_id);

alter table solicitud_atencion add constraint fk_solicitud_atencion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_solicitud_atencion_updated_by_id on solicitud_atencion (updated_by_id);

alter table solicitud_atencion add constraint fk_solicitud_atencion_preregistro_by_id foreign key (preregistro_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_solicitud_atencion_preregistro_by_id on solicitud_atencion (preregistro_by_id);

alter table solicitud_atencion add constraint fk_solicitud_atencion_asunto_id foreign key (asunto_id) references asunto (id) on delete restrict on update restrict;
create index ix_solicitud_atencion_asunto_id on solicitud_atencion (asunto_id);

alter table subdireccion add constraint fk_subdireccion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_subdireccion_created_by_id on subdireccion (created_by_id);

alter table subdireccion add constraint fk_subdireccion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_subdireccion_updated_by_id on subdireccion (updated_by_id);

alter table testigo_acusacion add constraint fk_testigo_acusacion_acusacion_id foreign key (acusacion_id) references acusacion (id) on delete restrict on update restrict;
create index ix_testigo_acusacion_acusacion_id on testigo_acusacion (acusacion_id);

alter table tipo_actividad_penal add constraint fk_tipo_actividad_penal_actividad_penal_id foreign key (actividad_penal_id) references actividad_penal (id) on delete restrict on update restrict;
create index ix_tipo_actividad_penal_actividad_penal_id on tipo_actividad_penal (actividad_penal_id);

alter table tipo_actividad_penal add constraint fk_tipo_actividad_penal_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_tipo_actividad_penal_created_by_id on tipo_actividad_penal (created_by_id);

alter table tipo_actividad_penal add constraint fk_tipo_actividad_penal_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_tipo_actividad_penal_updated_by_id on tipo_actividad_penal (updated_by_id);

alter table tipo_conclusion add constraint fk_tipo_conclusion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_tipo_conclusion_created_by_id on tipo_conclusion (created_by_id);

alter table tipo_conclusion add constraint fk_tipo_conclusion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_tipo_conclusion_updated_by_id on tipo_conclusion (updated_by_id);

alter table tipo_medida_cautelar add constraint fk_tipo_medida_cautelar_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_tipo_medida_cautelar_created_by_id on tipo_medida_cautelar (created_by_id);

alter table tipo_medida_cautelar add constraint fk_tipo_medida_cautelar_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_tipo_medida_cautelar_updated_by_id on tipo_medida_cautelar (updated_by_id);

alter table tipo_profesionalizacion add constraint fk_tipo_profesionalizacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_tipo_profesionalizacion_created_by_id on tipo_profesionalizacion (created_by_id);

alter table tipo_profesionalizacion add constraint fk_tipo_profesionalizacion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_tipo_profesionalizacion_updated_by_id on tipo_profesionalizacion (updated_by_id);

alter table tipo_resolucion add constraint fk_tipo_resolucion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_tipo_resolucion_created_by_id on tipo_resolucion (created_by_id);

alter table tipo_resolucion add constraint fk_tipo_resolucion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_tipo_resolucion_updated_by_id on tipo_resolucion (updated_by_id);

alter table tipo_solicitud add constraint fk_tipo_solicitud_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_tipo_solicitud_created_by_id on tipo_solicitud (created_by_id);

alter table tipo_solicitud add constraint fk_tipo_solicitud_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_tipo_solicitud_updated_by_id on tipo_solicitud (updated_by_id);

alter table tipo_solicitud_comite add constraint fk_tipo_solicitud_comite_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_tipo_solicitud_comite_created_by_id on tipo_solicitud_comite (created_by_id);

alter table tipo_solicitud_comite add constraint fk_tipo_solicitud_comite_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_tipo_solicitud_comite_updated_by_id on tipo_solicitud_comite (updated_by_id);

alter table trabajo_social add constraint fk_trabajo_social_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_trabajo_social_servicio_id on trabajo_social (servicio_id);

alter table trabajo_social_usuario add constraint fk_trabajo_social_usuario_trabajo_social foreign key (trabajo_social_id) references trabajo_social (id) on delete restrict on update restrict;
create index ix_trabajo_social_usuario_trabajo_social on trabajo_social_usuario (trabajo_social_id);

alter table trabajo_social_usuario add constraint fk_trabajo_social_usuario_usuario foreign key (usuario_id) references usuario (id) on delete restrict on update restrict;
create index ix_trabajo_social_usuario_usuario on trabajo_social_usuario (usuario_id);

alter table turnado_juzgado_distrito add constraint fk_turnado_juzgado_distrito_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_turnado_juzgado_distrito_created_by_id on turnado_juzgado_distrito (created_by_id);

alter table turnado_juzgado_distrito add constraint fk_turnado_juzgado_distrito_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_turnado_juzgado_distrito_updated_by_id on turnado_juzgado_distrito (updated_by_id);

alter table turnado_suprema_corte_justicia add constraint fk_turnado_suprema_corte_justicia_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_turnado_suprema_corte_justicia_created_by_id on turnado_suprema_corte_justicia (created_by_id);

alter table turnado_suprema_corte_justicia add constraint fk_turnado_suprema_corte_justicia_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_turnado_suprema_corte_justicia_updated_by_id on turnado_suprema_corte_justicia (updated_by_id);

alter table turnado_tribunal_colegiado_circuito add constraint fk_turnado_tribunal_colegiado_circuito_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_turnado_tribunal_colegiado_circuito_created_by_id on turnado_tribunal_colegiado_circuito (created_by_id);

alter table turnado_tribunal_colegiado_circuito add constraint fk_turnado_tribunal_colegiado_circuito_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_turnado_tribunal_colegiado_circuito_updated_by_id on turnado_tribunal_colegiado_circuito (updated_by_id);

alter table usuario add constraint fk_usuario_coordinacion_id foreign key (coordinacion_id) references coordinacion (id) on delete restrict on update restrict;
create index ix_usuario_coordinacion_id on usuario (coordinacion_id);

alter table usuario add constraint fk_usuario_subdireccion_id foreign key (subdireccion_id) references subdireccion (id) on delete restrict on update restrict;
create index ix_usuario_subdireccion_id on usuario (subdireccion_id);

alter table usuario_security_role add constraint fk_usuario_security_role_usuario foreign key (usuario_id) references usuario (id) on delete restrict on update restrict;
create index ix_usuario_security_role_usuario on usuario_security_role (usuario_id);

alter table usuario_security_role add constraint fk_usuario_security_role_security_role foreign key (security_role_id) references security_role (id) on delete restrict on update restrict;
create index ix_usuario_security_role_security_role on usuario_security_role (security_role_id);

alter table usuario_user_permission add constraint fk_usuario_user_permission_usuario foreign key (usuario_id) references usuario (id) on delete restrict on update restrict;
create index ix_usuario_user_permission_usuario on usuario_user_permission (usuario_id);

alter table usuario_user_permission add constraint fk_usuario_user_permission_user_permission foreign key (user_permission_id) references user_permission (id) on delete restrict on update restrict;
create index ix_usuario_user_permission_user_permission on usuario_user_permission (user_permission_id);

alter table victima add constraint fk_victima_pais_id foreign key (pais_id) references pais (id) on delete restrict on update restrict;
create index ix_victima_pais_id on victima (pais_id);

alter table victima add constraint fk_victima_entidad_federativa_nacimiento_id foreign key (entidad_federativa_nacimiento_id) references estado (id) on delete restrict on update restrict;
create index ix_victima_entidad_federativa_nacimiento_id on victima (entidad_federativa_nacimiento_id);

alter table victima add constraint fk_victima_municipio_nacimiento_id foreign key (municipio_nacimiento_id) references municipio (id) on delete restrict on update restrict;
create index ix_victima_municipio_nacimiento_id on victima (municipio_nacimiento_id);

alter table victima add constraint fk_victima_municipio_vive_id foreign key (municipio_vive_id) references municipio (id) on delete restrict on update restrict;
create index ix_victima_municipio_vive_id on victima (municipio_vive_id);

alter table victima add constraint fk_victima_entidad_federativa_vive_id foreign key (entidad_federativa_vive_id) references estado (id) on delete restrict on update restrict;
create index ix_victima_entidad_federativa_vive_id on victima (entidad_federativa_vive_id);

alter table victima add constraint fk_victima_nacionalidad_id foreign key (nacionalidad_id) references nacionalidad (id) on delete restrict on update restrict;
create index ix_victima_nacionalidad_id on victima (nacionalidad_id);

alter table victima add constraint fk_victima_ocupacion_id foreign key (ocupacion_id) references ocupacion (id) on delete restrict on update restrict;
create index ix_victima_ocupacion_id on victima (ocupacion_id);

alter table victima add constraint fk_victima_etnia_id foreign key (etnia_id) references etnia (id) on delete restrict on update restrict;
create index ix_victima_etnia_id on victima (etnia_id);

alter table victima_ofendido add constraint fk_victima_ofendido_solicitud_atencion_id foreign key (solicitud_atencion_id) references solicitud_atencion (id) on delete restrict on update restrict;
create index ix_victima_ofendido_solicitud_atencion_id on victima_ofendido (solicitud_atencion_id);

alter table victima_ofendido add constraint fk_victima_ofendido_solicitud_atencion_victima_ofendido_id foreign key (solicitud_atencion_victima_ofendido_id) references solicitud_atencion (id) on delete restrict on update restrict;
create index ix_victima_ofendido_solicitud_atencion_victima_ofendido_id on victima_ofendido (solicitud_atencion_victima_ofendido_id);

alter table victima_ofendido add constraint fk_victima_ofendido_parentesco_id foreign key (parentesco_id) references parentesco (id) on delete restrict on update restrict;
create index ix_victima_ofendido_parentesco_id on victima_ofendido (parentesco_id);

alter table victima_ofendido add constraint fk_victima_ofendido_parentesco_victima_ofendido_id foreign key (parentesco_victima_ofendido_id) references parentesco (id) on delete restrict on update restrict;
create index ix_victima_ofendido_parentesco_victima_ofendido_id on victima_ofendido (parentesco_victima_ofendido_id);

alter table victima_ofendido add constraint fk_victima_ofendido_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_victima_ofendido_created_by_id on victima_ofendido (created_by_id);

alter table victima_ofendido add constraint fk_victima_ofendido_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_victima_ofendido_updated_by_id on victima_ofendido (updated_by_id);

alter table victima_ofendido_renavi add constraint fk_victima_ofendido_renavi_renavi_id foreign key (renavi_id) references renavi (id) on delete restrict on update restrict;
create index ix_victima_ofendido_renavi_renavi_id on victima_ofendido_renavi (renavi_id);

alter table victima_ofendido_renavi add constraint fk_victima_ofendido_renavi_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_victima_ofendido_renavi_created_by_id on victima_ofendido_renavi (created_by_id);

alter table victima_ofendido_renavi add constraint fk_victima_ofendido_renavi_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_victima_ofendido_renavi_updated_by_id on victima_ofendido_renavi (updated_by_id);

alter table vinculacion add constraint fk_vinculacion_servicio_id foreign key (servicio_id) references servicio (id) on delete restrict on update restrict;
create index ix_vinculacion_servicio_id on vinculacion (servicio_id);

alter table vinculacion add constraint fk_vinculacion_created_by_id foreign key (created_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_vinculacion_created_by_id on vinculacion (created_by_id);

alter table vinculacion add constraint fk_vinculacion_updated_by_id foreign key (updated_by_id) references usuario (id) on delete restrict on update restrict;
create index ix_vinculacion_updated_by_id on vinculacion (updated_by_id);

alter table vinculacion_delito add constraint fk_vinculacion_delito_vinculacion foreign key (vinculacion_id) references vinculacion (id) on delete restrict on update restrict;
create index ix_vinculacion_delito_vinculacion on vinculacion_delito (vinculacion_id);

alter table vinculacion_delito add constraint fk_vinculacion_delito_delito foreign key (delito_id) references delito (id) on delete restrict on update restrict;
create index ix_vinculacion_delito_delito on vinculacion_delito (delito_id);


# --- !Downs

alter table accion drop foreign key fk_accion_municipio_id;
drop index ix_accion_municipio_id on accion;

alter table accion drop foreign key fk_accion_created_by_id;
drop index ix_accion_created_by_id on accion;

alter table accion drop foreign key fk_accion_updated_by_id;
drop index ix_accion_updated_by_id on accion;

alter table accion_representacion drop foreign key fk_accion_representacion_materia_id;
drop index ix_accion_representacion_materia_id on accion_representacion;

alter table accion_representacion drop foreign key fk_accion_representacion_created_by_id;
drop index ix_accion_representacion_created_by_id on accion_representacion;

alter table accion_representacion drop foreign key fk_accion_representacion_updated_by_id;
drop index ix_accion_representacion_updated_by_id on accion_representacion;

alter table acompanamiento_juridico drop foreign key fk_acompanamiento_juridico_servicio_id;
drop index ix_acompanamiento_juridico_servicio_id on acompanamiento_juridico;

alter table acompanamiento_juridico drop foreign key fk_acompanamiento_juridico_created_by_id;
drop index ix_acompanamiento_juridico_created_by_id on acompanamiento_juridico;

alter table acompanamiento_juridico drop foreign key fk_acompanamiento_juridico_updated_by_id;
drop index ix_acompanamiento_juridico_updated_by_id on acompanamiento_juridico;

alter table acompaniamiento drop foreign key fk_acompaniamiento_servicio_id;
drop index ix_acompaniamiento_servicio_id on acompaniamiento;

alter table acompaniamiento drop foreign key fk_acompaniamiento_created_by_id;
drop index ix_acompaniamiento_created_by_id on acompaniamiento;

alter table acompaniamiento drop foreign key fk_acompaniamiento_updated_by_id;
drop index ix_acompaniamiento_updated_by_id on acompaniamiento;

alter table actividad_penal drop foreign key fk_actividad_penal_created_by_id;
drop index ix_actividad_penal_created_by_id on actividad_penal;

alter table actividad_penal drop foreign key fk_actividad_penal_updated_by_id;
drop index ix_actividad_penal_updated_by_id on actividad_penal;

alter table actividad_prevencion drop foreign key fk_actividad_prevencion_municipio_id;
drop index ix_actividad_prevencion_municipio_id on actividad_prevencion;

alter table actividad_prevencion drop foreign key fk_actividad_prevencion_estado_id;
drop index ix_actividad_prevencion_estado_id on actividad_prevencion;

alter table actividad_prevencion drop foreign key fk_actividad_prevencion_created_by_id;
drop index ix_actividad_prevencion_created_by_id on actividad_prevencion;

alter table actividad_prevencion drop foreign key fk_actividad_prevencion_updated_by_id;
drop index ix_actividad_prevencion_updated_by_id on actividad_prevencion;

alter table actividad_prevencion drop foreign key fk_actividad_prevencion_prevencion_externa_id;
drop index ix_actividad_prevencion_prevencion_externa_id on actividad_prevencion;

alter table acto_impugnado_apelacion_defensa drop foreign key fk_acto_impugnado_apelacion_defensa_created_by_id;
drop index ix_acto_impugnado_apelacion_defensa_created_by_id on acto_impugnado_apelacion_defensa;

alter table acto_impugnado_apelacion_defensa drop foreign key fk_acto_impugnado_apelacion_defensa_updated_by_id;
drop index ix_acto_impugnado_apelacion_defensa_updated_by_id on acto_impugnado_apelacion_defensa;

alter table acto_impugnado_apelacion_representacion drop foreign key fk_acto_impugnado_apelacion_representacion_created_by_id;
drop index ix_acto_impugnado_apelacion_representacion_created_by_id on acto_impugnado_apelacion_representacion;

alter table acto_impugnado_apelacion_representacion drop foreign key fk_acto_impugnado_apelacion_representacion_updated_by_id;
drop index ix_acto_impugnado_apelacion_representacion_updated_by_id on acto_impugnado_apelacion_representacion;

alter table acuerdo_probatorio_auto_apertura_juicio_oral drop foreign key fk_acuerdo_probatorio_auto_apertura_juicio_oral_auto_aper_1;
drop index ix_acuerdo_probatorio_auto_apertura_juicio_oral_auto_aper_1 on acuerdo_probatorio_auto_apertura_juicio_oral;

alter table acusacion drop foreign key fk_acusacion_created_by_id;
drop index ix_acusacion_created_by_id on acusacion;

alter table acusacion drop foreign key fk_acusacion_updated_by_id;
drop index ix_acusacion_updated_by_id on acusacion;

alter table acusacion drop foreign key fk_acusacion_servicio_id;
drop index ix_acusacion_servicio_id on acusacion;

alter table acusacion_medio_prueba drop foreign key fk_acusacion_medio_prueba_acusacion;
drop index ix_acusacion_medio_prueba_acusacion on acusacion_medio_prueba;

alter table acusacion_medio_prueba drop foreign key fk_acusacion_medio_prueba_medio_prueba;
drop index ix_acusacion_medio_prueba_medio_prueba on acusacion_medio_prueba;

alter table amparo drop foreign key fk_amparo_turnado_ajuzgado_distrito_id;
drop index ix_amparo_turnado_ajuzgado_distrito_id on amparo;

alter table amparo drop foreign key fk_amparo_turnado_atribunales_colegiado_id;
drop index ix_amparo_turnado_atribunales_colegiado_id on amparo;

alter table amparo drop foreign key fk_amparo_turnado_asuprema_corte_id;
drop index ix_amparo_turnado_asuprema_corte_id on amparo;

alter table amparo drop foreign key fk_amparo_materia_id;
drop index ix_amparo_materia_id on amparo;

alter table amparo drop foreign key fk_amparo_solicitud_atencion_id;
drop index ix_amparo_solicitud_atencion_id on amparo;

alter table amparo drop foreign key fk_amparo_created_by_id;
drop index ix_amparo_created_by_id on amparo;

alter table amparo drop foreign key fk_amparo_updated_by_id;
drop index ix_amparo_updated_by_id on amparo;

alter table amparo_autoridad drop foreign key fk_amparo_autoridad_amparo_id;
drop index ix_amparo_autoridad_amparo_id on amparo_autoridad;

alter table amparo_bitacora drop foreign key fk_amparo_bitacora_amparo_id;
drop index ix_amparo_bitacora_amparo_id on amparo_bitacora;

alter table api_persona_institucion drop foreign key fk_api_persona_institucion_api_id;
drop index ix_api_persona_institucion_api_id on api_persona_institucion;

alter table api_persona_institucion drop foreign key fk_api_persona_institucion_created_by_id;
drop index ix_api_persona_institucion_created_by_id on api_persona_institucion;

alter table api_persona_institucion drop foreign key fk_api_persona_institucion_updated_by_id;
drop index ix_api_persona_institucion_updated_by_id on api_persona_institucion;

alter table apoyo_institucional drop foreign key fk_apoyo_institucional_municipio_radica_id;
drop index ix_apoyo_institucional_municipio_radica_id on apoyo_institucional;

alter table apoyo_institucional drop foreign key fk_apoyo_institucional_municipio_id;
drop index ix_apoyo_institucional_municipio_id on apoyo_institucional;

alter table apoyo_institucional drop foreign key fk_apoyo_institucional_servicio_id;
drop index ix_apoyo_institucional_servicio_id on apoyo_institucional;

alter table apoyo_institucional drop foreign key fk_apoyo_institucional_created_by_id;
drop index ix_apoyo_institucional_created_by_id on apoyo_institucional;

alter table apoyo_institucional drop foreign key fk_apoyo_institucional_updated_by_id;
drop index ix_apoyo_institucional_updated_by_id on apoyo_institucional;

alter table apoyo_privado drop foreign key fk_apoyo_privado_created_by_id;
drop index ix_apoyo_privado_created_by_id on apoyo_privado;

alter table apoyo_privado drop foreign key fk_apoyo_privado_updated_by_id;
drop index ix_apoyo_privado_updated_by_id on apoyo_privado;

alter table apoyo_privado drop foreign key fk_apoyo_privado_servicio_id;
drop index ix_apoyo_privado_servicio_id on apoyo_privado;

alter table apoyo_victima_delito drop foreign key fk_apoyo_victima_delito_servicio_id;
drop index ix_apoyo_victima_delito_servicio_id on apoyo_victima_delito;

alter table apoyo_victima_delito drop foreign key fk_apoyo_victima_delito_municipio_id;
drop index ix_apoyo_victima_delito_municipio_id on apoyo_victima_delito;

alter table apoyo_victima_delito drop foreign key fk_apoyo_victima_delito_fondo_recurso_id;
drop index ix_apoyo_victima_delito_fondo_recurso_id on apoyo_victima_delito;

alter table apoyo_victima_delito drop foreign key fk_apoyo_victima_delito_gasto_id;
drop index ix_apoyo_victima_delito_gasto_id on apoyo_victima_delito;

alter table apoyo_victima_delito drop foreign key fk_apoyo_victima_delito_tipo_apoyo_id;
drop index ix_apoyo_victima_delito_tipo_apoyo_id on apoyo_victima_delito;

alter table apoyo_victima_delito drop foreign key fk_apoyo_victima_delito_created_by_id;
drop index ix_apoyo_victima_delito_created_by_id on apoyo_victima_delito;

alter table apoyo_victima_delito drop foreign key fk_apoyo_victima_delito_updated_by_id;
drop index ix_apoyo_victima_delito_updated_by_id on apoyo_victima_delito;

alter table apoyo_victima_derecho_humano drop foreign key fk_apoyo_victima_derecho_humano_municipio_id;
drop index ix_apoyo_victima_derecho_humano_municipio_id on apoyo_victima_derecho_humano;

alter table apoyo_victima_derecho_humano drop foreign key fk_apoyo_victima_derecho_humano_fondo_recurso_id;
drop index ix_apoyo_victima_derecho_humano_fondo_recurso_id on apoyo_victima_derecho_humano;

alter table apoyo_victima_derecho_humano drop foreign key fk_apoyo_victima_derecho_humano_servicio_id;
drop index ix_apoyo_victima_derecho_humano_servicio_id on apoyo_victima_derecho_humano;

alter table apoyo_victima_derecho_humano drop foreign key fk_apoyo_victima_derecho_humano_gasto_id;
drop index ix_apoyo_victima_derecho_humano_gasto_id on apoyo_victima_derecho_humano;

alter table apoyo_victima_derecho_humano drop foreign key fk_apoyo_victima_derecho_humano_tipo_apoyo_id;
drop index ix_apoyo_victima_derecho_humano_tipo_apoyo_id on apoyo_victima_derecho_humano;

alter table apoyo_victima_derecho_humano drop foreign key fk_apoyo_victima_derecho_humano_created_by_id;
drop index ix_apoyo_victima_derecho_humano_created_by_id on apoyo_victima_derecho_humano;

alter table apoyo_victima_derecho_humano drop foreign key fk_apoyo_victima_derecho_humano_updated_by_id;
drop index ix_apoyo_victima_derecho_humano_updated_by_id on apoyo_victima_derecho_humano;

alter table area_queja drop foreign key fk_area_queja_usuario_respuesta_id;
drop index ix_area_queja_usuario_respuesta_id on area_queja;

alter table area_queja drop foreign key fk_area_queja_queja_id;
drop index ix_area_queja_queja_id on area_queja;

alter table area_queja drop foreign key fk_area_queja_created_by_id;
drop index ix_area_queja_created_by_id on area_queja;

alter table area_queja drop foreign key fk_area_queja_updated_by_id;
drop index ix_area_queja_updated_by_id on area_queja;

alter table asignacion_servicio drop foreign key fk_asignacion_servicio_assigned_to_id;
drop index ix_asignacion_servicio_assigned_to_id on asignacion_servicio;

alter table asignacion_servicio drop foreign key fk_asignacion_servicio_servicio_id;
drop index ix_asignacion_servicio_servicio_id on asignacion_servicio;

alter table asignacion_subservicio drop foreign key fk_asignacion_subservicio_assigned_to_id;
drop index ix_asignacion_subservicio_assigned_to_id on asignacion_subservicio;

alter table asistencia drop foreign key fk_asistencia_servicio_id;
drop index ix_asistencia_servicio_id on asistencia;

alter table asistencia drop foreign key fk_asistencia_created_by_id;
drop index ix_asistencia_created_by_id on asistencia;

alter table asistencia drop foreign key fk_asistencia_updated_by_id;
drop index ix_asistencia_updated_by_id on asistencia;

alter table asistencia_victima drop foreign key fk_asistencia_victima_asistencia;
drop index ix_asistencia_victima_asistencia on asistencia_victima;

alter table asistencia_victima drop foreign key fk_asistencia_victima_victima;
drop index ix_asistencia_victima_victima on asistencia_victima;

alter table asunto drop foreign key fk_asunto_created_by_id;
drop index ix_asunto_created_by_id on asunto;

alter table asunto drop foreign key fk_asunto_updated_by_id;
drop index ix_asunto_updated_by_id on asunto;

alter table asunto_derivado drop foreign key fk_asunto_derivado_clasificacion_id;
drop index ix_asunto_derivado_clasificacion_id on asunto_derivado;

alter table asunto_derivado drop foreign key fk_asunto_derivado_tipo_representacion_id;
drop index ix_asunto_derivado_tipo_representacion_id on asunto_derivado;

alter table asunto_derivado drop foreign key fk_asunto_derivado_juzgado_competente_id;
drop index ix_asunto_derivado_juzgado_competente_id on asunto_derivado;

alter table asunto_derivado drop foreign key fk_asunto_derivado_coordinacion_id;
drop index ix_asunto_derivado_coordinacion_id on asunto_derivado;

alter table asunto_derivado drop foreign key fk_asunto_derivado_historial_de_id;
drop index ix_asunto_derivado_historial_de_id on asunto_derivado;

alter table asunto_derivado drop foreign key fk_asunto_derivado_updated_by_id;
drop index ix_asunto_derivado_updated_by_id on asunto_derivado;

alter table asunto_derivado_accion_representacion drop foreign key fk_asunto_derivado_accion_representacion_asunto_derivado;
drop index ix_asunto_derivado_accion_representacion_asunto_derivado on asunto_derivado_accion_representacion;

alter table asunto_derivado_accion_representacion drop foreign key fk_asunto_derivado_accion_representacion_accion_represent_2;
drop index ix_asunto_derivado_accion_representacion_accion_represent_2 on asunto_derivado_accion_representacion;

alter table atencion drop foreign key fk_atencion_servicio_id;
drop index ix_atencion_servicio_id on atencion;

alter table atencion drop foreign key fk_atencion_created_by_id;
drop index ix_atencion_created_by_id on atencion;

alter table atencion drop foreign key fk_atencion_updated_by_id;
drop index ix_atencion_updated_by_id on atencion;

alter table atencion_primer_interviniente drop foreign key fk_atencion_primer_interviniente_solicitud_atencion_id;
drop index ix_atencion_primer_interviniente_solicitud_atencion_id on atencion_primer_interviniente;

alter table atencion_primer_interviniente drop foreign key fk_atencion_primer_interviniente_relacion_parentesco_id;
drop index ix_atencion_primer_interviniente_relacion_parentesco_id on atencion_primer_interviniente;

alter table atencion_primer_interviniente drop foreign key fk_atencion_primer_interviniente_ocupacion_api_id;
drop index ix_atencion_primer_interviniente_ocupacion_api_id on atencion_primer_interviniente;

alter table atencion_primer_interviniente drop foreign key fk_atencion_primer_interviniente_create_by_id;
drop index ix_atencion_primer_interviniente_create_by_id on atencion_primer_interviniente;

alter table atencion_primer_interviniente drop foreign key fk_atencion_primer_interviniente_updated_by_id;
drop index ix_atencion_primer_interviniente_updated_by_id on atencion_primer_interviniente;

alter table audiencia_conclusion drop foreign key fk_audiencia_conclusion_servicio_id;
drop index ix_audiencia_conclusion_servicio_id on audiencia_conclusion;

alter table audiencia_conclusion drop foreign key fk_audiencia_conclusion_created_by_id;
drop index ix_audiencia_conclusion_created_by_id on audiencia_conclusion;

alter table audiencia_conclusion drop foreign key fk_audiencia_conclusion_updated_by_id;
drop index ix_audiencia_conclusion_updated_by_id on audiencia_conclusion;

alter table audiencia_intermedia drop foreign key fk_audiencia_intermedia_servicio_id;
drop index ix_audiencia_intermedia_servicio_id on audiencia_intermedia;

alter table audiencia_intermedia drop foreign key fk_audiencia_intermedia_created_by_id;
drop index ix_audiencia_intermedia_created_by_id on audiencia_intermedia;

alter table audiencia_intermedia drop foreign key fk_audiencia_intermedia_updated_by_id;
drop index ix_audiencia_intermedia_updated_by_id on audiencia_intermedia;

alter table audiencia_intermedia_medio_prueba drop foreign key fk_audiencia_intermedia_medio_prueba_audiencia_intermedia;
drop index ix_audiencia_intermedia_medio_prueba_audiencia_intermedia on audiencia_intermedia_medio_prueba;

alter table audiencia_intermedia_medio_prueba drop foreign key fk_audiencia_intermedia_medio_prueba_medio_prueba;
drop index ix_audiencia_intermedia_medio_prueba_medio_prueba on audiencia_intermedia_medio_prueba;

alter table audiencia_juicio drop foreign key fk_audiencia_juicio_created_by_id;
drop index ix_audiencia_juicio_created_by_id on audiencia_juicio;

alter table audiencia_juicio drop foreign key fk_audiencia_juicio_updated_by_id;
drop index ix_audiencia_juicio_updated_by_id on audiencia_juicio;

alter table audiencia_juicio drop foreign key fk_audiencia_juicio_servicio_id;
drop index ix_audiencia_juicio_servicio_id on audiencia_juicio;

alter table audiencia_vista_oral drop foreign key fk_audiencia_vista_oral_servicio_id;
drop index ix_audiencia_vista_oral_servicio_id on audiencia_vista_oral;

alter table audiencia_vista_oral drop foreign key fk_audiencia_vista_oral_created_by_id;
drop index ix_audiencia_vista_oral_created_by_id on audiencia_vista_oral;

alter table audiencia_vista_oral drop foreign key fk_audiencia_vista_oral_updated_by_id;
drop index ix_audiencia_vista_oral_updated_by_id on audiencia_vista_oral;

alter table audiencia_vista_oral_medio_prueba drop foreign key fk_audiencia_vista_oral_medio_prueba_audiencia_vista_oral;
drop index ix_audiencia_vista_oral_medio_prueba_audiencia_vista_oral on audiencia_vista_oral_medio_prueba;

alter table audiencia_vista_oral_medio_prueba drop foreign key fk_audiencia_vista_oral_medio_prueba_medio_prueba;
drop index ix_audiencia_vista_oral_medio_prueba_medio_prueba on audiencia_vista_oral_medio_prueba;

alter table auto_apertura_juicio_oral drop foreign key fk_auto_apertura_juicio_oral_organo_jurisdiccional_juicio_1;
drop index ix_auto_apertura_juicio_oral_organo_jurisdiccional_juicio_1 on auto_apertura_juicio_oral;

alter table auto_apertura_juicio_oral drop foreign key fk_auto_apertura_juicio_oral_servicio_id;
drop index ix_auto_apertura_juicio_oral_servicio_id on auto_apertura_juicio_oral;

alter table auto_apertura_juicio_oral drop foreign key fk_auto_apertura_juicio_oral_created_by_id;
drop index ix_auto_apertura_juicio_oral_created_by_id on auto_apertura_juicio_oral;

alter table auto_apertura_juicio_oral drop foreign key fk_auto_apertura_juicio_oral_updated_by_id;
drop index ix_auto_apertura_juicio_oral_updated_by_id on auto_apertura_juicio_oral;

alter table auto_apertura_juicio_oral_medio_prueba drop foreign key fk_auto_apertura_juicio_oral_medio_prueba_auto_apertura_j_1;
drop index ix_auto_apertura_juicio_oral_medio_prueba_auto_apertura_j_1 on auto_apertura_juicio_oral_medio_prueba;

alter table auto_apertura_juicio_oral_medio_prueba drop foreign key fk_auto_apertura_juicio_oral_medio_prueba_medio_prueba;
drop index ix_auto_apertura_juicio_oral_medio_prueba_medio_prueba on auto_apertura_juicio_oral_medio_prueba;

alter table auto_apertura_juicio_oral_medio_prueba_historial drop foreign key fk_auto_apertura_juicio_oral_medio_prueba_historial_medio_1;
drop index ix_auto_apertura_juicio_oral_medio_prueba_historial_medio_1 on auto_apertura_juicio_oral_medio_prueba_historial;

alter table canalizacion_externa drop foreign key fk_canalizacion_externa_institucion_dep_id;
drop index ix_canalizacion_externa_institucion_dep_id on canalizacion_externa;

alter table canalizacion_externa drop foreign key fk_canalizacion_externa_region_id;
drop index ix_canalizacion_externa_region_id on canalizacion_externa;

alter table canalizacion_externa drop foreign key fk_canalizacion_externa_municipio_id;
drop index ix_canalizacion_externa_municipio_id on canalizacion_externa;

alter table canalizacion_externa drop foreign key fk_canalizacion_externa_servicio_id;
drop index ix_canalizacion_externa_servicio_id on canalizacion_externa;

alter table canalizacion_externa drop foreign key fk_canalizacion_externa_created_by_id;
drop index ix_canalizacion_externa_created_by_id on canalizacion_externa;

alter table canalizacion_externa drop foreign key fk_canalizacion_externa_updated_by_id;
drop index ix_canalizacion_externa_updated_by_id on canalizacion_externa;

alter table cita drop foreign key fk_cita_servicio_id;
drop index ix_cita_servicio_id on cita;

alter table cita drop foreign key fk_cita_historico_de_id;
drop index ix_cita_historico_de_id on cita;

alter table cita drop foreign key fk_cita_created_by_id;
drop index ix_cita_created_by_id on cita;

alter table cita drop foreign key fk_cita_updated_by_id;
drop index ix_cita_updated_by_id on cita;

alter table cita drop foreign key fk_cita_usuario_asignado_id;
drop index ix_cita_usuario_asignado_id on cita;

alter table clasificacion_seguimiento_especial drop foreign key fk_clasificacion_seguimiento_especial_created_by_id;
drop index ix_clasificacion_seguimiento_especial_created_by_id on clasificacion_seguimiento_especial;

alter table clasificacion_seguimiento_especial drop foreign key fk_clasificacion_seguimiento_especial_updated_by_id;
drop index ix_clasificacion_seguimiento_especial_updated_by_id on clasificacion_seguimiento_especial;

alter table comite_area_asignada drop foreign key fk_comite_area_asignada_comite_multidisciplinario_evaluad_1;
drop index ix_comite_area_asignada_comite_multidisciplinario_evaluad_1 on comite_area_asignada;

alter table comite_area_asignada drop foreign key fk_comite_area_asignada_usuario_respuesta_id;
drop index ix_comite_area_asignada_usuario_respuesta_id on comite_area_asignada;

alter table comite_area_asignada drop foreign key fk_comite_area_asignada_created_by_id;
drop index ix_comite_area_asignada_created_by_id on comite_area_asignada;

alter table comite_area_asignada drop foreign key fk_comite_area_asignada_updated_by_id;
drop index ix_comite_area_asignada_updated_by_id on comite_area_asignada;

alter table comite_multidisciplinario_evaluador drop foreign key fk_comite_multidisciplinario_evaluador_tipo_id;
drop index ix_comite_multidisciplinario_evaluador_tipo_id on comite_multidisciplinario_evaluador;

alter table comite_multidisciplinario_evaluador drop foreign key fk_comite_multidisciplinario_evaluador_tipo_solicitud_id;
drop index ix_comite_multidisciplinario_evaluador_tipo_solicitud_id on comite_multidisciplinario_evaluador;

alter table comite_multidisciplinario_evaluador drop foreign key fk_comite_multidisciplinario_evaluador_servicio_id;
drop index ix_comite_multidisciplinario_evaluador_servicio_id on comite_multidisciplinario_evaluador;

alter table comite_multidisciplinario_evaluador drop foreign key fk_comite_multidisciplinario_evaluador_created_by_id;
drop index ix_comite_multidisciplinario_evaluador_created_by_id on comite_multidisciplinario_evaluador;

alter table comite_multidisciplinario_evaluador drop foreign key fk_comite_multidisciplinario_evaluador_updated_by_id;
drop index ix_comite_multidisciplinario_evaluador_updated_by_id on comite_multidisciplinario_evaluador;

alter table comite_multidisciplinario_evaluador_medida_reparacion drop foreign key fk_comite_multidisciplinario_evaluador_medida_reparacion__1;
drop index ix_comite_multidisciplinario_evaluador_medida_reparacion__1 on comite_multidisciplinario_evaluador_medida_reparacion;

alter table comite_multidisciplinario_evaluador_medida_reparacion drop foreign key fk_comite_multidisciplinario_evaluador_medida_reparacion__2;
drop index ix_comite_multidisciplinario_evaluador_medida_reparacion__2 on comite_multidisciplinario_evaluador_medida_reparacion;

alter table comparecencia drop foreign key fk_comparecencia_tipo_actividad_penal_id;
drop index ix_comparecencia_tipo_actividad_penal_id on comparecencia;

alter table comparecencia drop foreign key fk_comparecencia_actividad_penal_id;
drop index ix_comparecencia_actividad_penal_id on comparecencia;

alter table comparecencia drop foreign key fk_comparecencia_historico_de_id;
drop index ix_comparecencia_historico_de_id on comparecencia;

alter table comparecencia drop foreign key fk_comparecencia_servicio_id;
drop index ix_comparecencia_servicio_id on comparecencia;

alter table comparecencia drop foreign key fk_comparecencia_created_by_id;
drop index ix_comparecencia_created_by_id on comparecencia;

alter table comparecencia drop foreign key fk_comparecencia_updated_by_id;
drop index ix_comparecencia_updated_by_id on comparecencia;

alter table conclusion_asunto_derivado drop foreign key fk_conclusion_asunto_derivado_tipo_conclusion_id;
drop index ix_conclusion_asunto_derivado_tipo_conclusion_id on conclusion_asunto_derivado;

alter table conclusion_asunto_derivado drop foreign key fk_conclusion_asunto_derivado_asunto_derivado_id;
drop index ix_conclusion_asunto_derivado_asunto_derivado_id on conclusion_asunto_derivado;

alter table conclusion_asunto_derivado drop foreign key fk_conclusion_asunto_derivado_usuario_aprobacion_id;
drop index ix_conclusion_asunto_derivado_usuario_aprobacion_id on conclusion_asunto_derivado;

alter table conclusion_asunto_derivado drop foreign key fk_conclusion_asunto_derivado_created_by_id;
drop index ix_conclusion_asunto_derivado_created_by_id on conclusion_asunto_derivado;

alter table conclusion_asunto_derivado drop foreign key fk_conclusion_asunto_derivado_updated_by_id;
drop index ix_conclusion_asunto_derivado_updated_by_id on conclusion_asunto_derivado;

alter table conclusion_penal drop foreign key fk_conclusion_penal_tipo_conclusion_id;
drop index ix_conclusion_penal_tipo_conclusion_id on conclusion_penal;

alter table conclusion_penal drop foreign key fk_conclusion_penal_penal_id;
drop index ix_conclusion_penal_penal_id on conclusion_penal;

alter table conclusion_penal drop foreign key fk_conclusion_penal_usuario_aprobacion_id;
drop index ix_conclusion_penal_usuario_aprobacion_id on conclusion_penal;

alter table conclusion_penal drop foreign key fk_conclusion_penal_created_by_id;
drop index ix_conclusion_penal_created_by_id on conclusion_penal;

alter table conclusion_penal drop foreign key fk_conclusion_penal_updated_by_id;
drop index ix_conclusion_penal_updated_by_id on conclusion_penal;

alter table conclusion_servicio drop foreign key fk_conclusion_servicio_servicio_id;
drop index ix_conclusion_servicio_servicio_id on conclusion_servicio;

alter table conclusion_servicio drop foreign key fk_conclusion_servicio_historico_de_id;
drop index ix_conclusion_servicio_historico_de_id on conclusion_servicio;

alter table conclusion_servicio drop foreign key fk_conclusion_servicio_created_by_id;
drop index ix_conclusion_servicio_created_by_id on conclusion_servicio;

alter table conclusion_servicio drop foreign key fk_conclusion_servicio_updated_by_id;
drop index ix_conclusion_servicio_updated_by_id on conclusion_servicio;

alter table conclusion_solicitud_atencion drop foreign key fk_conclusion_solicitud_atencion_solicitud_atencion_id;

alter table conclusion_solicitud_atencion drop foreign key fk_conclusion_solicitud_atencion_usuario_conclusion_id;
drop index ix_conclusion_solicitud_atencion_usuario_conclusion_id on conclusion_solicitud_atencion;

alter table conclusion_violencia_genero drop foreign key fk_conclusion_violencia_genero_solicitud_atencion_id;
drop index ix_conclusion_violencia_genero_solicitud_atencion_id on conclusion_violencia_genero;

alter table conclusion_violencia_genero drop foreign key fk_conclusion_violencia_genero_created_by_id;
drop index ix_conclusion_violencia_genero_created_by_id on conclusion_violencia_genero;

alter table conclusion_violencia_genero drop foreign key fk_conclusion_violencia_genero_updated_by_id;
drop index ix_conclusion_violencia_genero_updated_by_id on conclusion_violencia_genero;

alter table contabilidad_fondo drop foreign key fk_contabilidad_fondo_created_by_id;
drop index ix_contabilidad_fondo_created_by_id on contabilidad_fondo;

alter table contabilidad_fondo drop foreign key fk_contabilidad_fondo_updated_by_id;
drop index ix_contabilidad_fondo_updated_by_id on contabilidad_fondo;

alter table control_detencion drop foreign key fk_control_detencion_juzgado_control_id;
drop index ix_control_detencion_juzgado_control_id on control_detencion;

alter table control_detencion drop foreign key fk_control_detencion_servicio_id;
drop index ix_control_detencion_servicio_id on control_detencion;

alter table control_detencion drop foreign key fk_control_detencion_created_by_id;
drop index ix_control_detencion_created_by_id on control_detencion;

alter table control_detencion drop foreign key fk_control_detencion_updated_by_id;
drop index ix_control_detencion_updated_by_id on control_detencion;

alter table coordinacion drop foreign key fk_coordinacion_created_by_id;
drop index ix_coordinacion_created_by_id on coordinacion;

alter table coordinacion drop foreign key fk_coordinacion_subdireccion_id;
drop index ix_coordinacion_subdireccion_id on coordinacion;

alter table coordinacion drop foreign key fk_coordinacion_updated_by_id;
drop index ix_coordinacion_updated_by_id on coordinacion;

alter table declaracion_inicial_menor drop foreign key fk_declaracion_inicial_menor_organo_jurisdiccional_id;
drop index ix_declaracion_inicial_menor_organo_jurisdiccional_id on declaracion_inicial_menor;

alter table declaracion_inicial_menor drop foreign key fk_declaracion_inicial_menor_servicio_id;
drop index ix_declaracion_inicial_menor_servicio_id on declaracion_inicial_menor;

alter table declaracion_inicial_menor drop foreign key fk_declaracion_inicial_menor_created_by_id;
drop index ix_declaracion_inicial_menor_created_by_id on declaracion_inicial_menor;

alter table declaracion_inicial_menor drop foreign key fk_declaracion_inicial_menor_updated_by_id;
drop index ix_declaracion_inicial_menor_updated_by_id on declaracion_inicial_menor;

alter table declaracion_inicial_menor_delito drop foreign key fk_declaracion_inicial_menor_delito_declaracion_inicial_m_1;
drop index ix_declaracion_inicial_menor_delito_declaracion_inicial_m_1 on declaracion_inicial_menor_delito;

alter table declaracion_inicial_menor_delito drop foreign key fk_declaracion_inicial_menor_delito_delito;
drop index ix_declaracion_inicial_menor_delito_delito on declaracion_inicial_menor_delito;

alter table delito drop foreign key fk_delito_materia_id;
drop index ix_delito_materia_id on delito;

alter table demandado drop foreign key fk_demandado_servicio_id;
drop index ix_demandado_servicio_id on demandado;

alter table demandado drop foreign key fk_demandado_asunto_derivado_id;
drop index ix_demandado_asunto_derivado_id on demandado;

alter table demandado drop foreign key fk_demandado_created_by_id;
drop index ix_demandado_created_by_id on demandado;

alter table demandado drop foreign key fk_demandado_updated_by_id;
drop index ix_demandado_updated_by_id on demandado;

alter table despensa drop foreign key fk_despensa_created_by_id;
drop index ix_despensa_created_by_id on despensa;

alter table despensa drop foreign key fk_despensa_updated_by_id;
drop index ix_despensa_updated_by_id on despensa;

alter table determinacion drop foreign key fk_determinacion_determinacion_mp_id;
drop index ix_determinacion_determinacion_mp_id on determinacion;

alter table determinacion drop foreign key fk_determinacion_created_by_id;
drop index ix_determinacion_created_by_id on determinacion;

alter table determinacion drop foreign key fk_determinacion_updated_by_id;
drop index ix_determinacion_updated_by_id on determinacion;

alter table determinacion drop foreign key fk_determinacion_servicio_id;
drop index ix_determinacion_servicio_id on determinacion;

alter table determinacion_mp drop foreign key fk_determinacion_mp_created_by_id;
drop index ix_determinacion_mp_created_by_id on determinacion_mp;

alter table determinacion_mp drop foreign key fk_determinacion_mp_updated_by_id;
drop index ix_determinacion_mp_updated_by_id on determinacion_mp;

alter table dia_festivo drop foreign key fk_dia_festivo_created_by_id;
drop index ix_dia_festivo_created_by_id on dia_festivo;

alter table dia_festivo drop foreign key fk_dia_festivo_updated_by_id;
drop index ix_dia_festivo_updated_by_id on dia_festivo;

alter table diagnostico_situacional drop foreign key fk_diagnostico_situacional_solicitud_atencion_id;
drop index ix_diagnostico_situacional_solicitud_atencion_id on diagnostico_situacional;

alter table diagnostico_situacional drop foreign key fk_diagnostico_situacional_created_by_id;
drop index ix_diagnostico_situacional_created_by_id on diagnostico_situacional;

alter table diagnostico_situacional drop foreign key fk_diagnostico_situacional_updated_by_id;
drop index ix_diagnostico_situacional_updated_by_id on diagnostico_situacional;

alter table dictamen drop foreign key fk_dictamen_servicio_id;
drop index ix_dictamen_servicio_id on dictamen;

alter table dictamen drop foreign key fk_dictamen_created_by_id;
drop index ix_dictamen_created_by_id on dictamen;

alter table dictamen drop foreign key fk_dictamen_updated_by_id;
drop index ix_dictamen_updated_by_id on dictamen;

alter table dictamen_secretaria drop foreign key fk_dictamen_secretaria_solicitud_atencion_id;
drop index ix_dictamen_secretaria_solicitud_atencion_id on dictamen_secretaria;

alter table dictamen_secretaria drop foreign key fk_dictamen_secretaria_created_by_id;
drop index ix_dictamen_secretaria_created_by_id on dictamen_secretaria;

alter table dictamen_secretaria drop foreign key fk_dictamen_secretaria_updated_by_id;
drop index ix_dictamen_secretaria_updated_by_id on dictamen_secretaria;

alter table distrito drop foreign key fk_distrito_estado_id;
drop index ix_distrito_estado_id on distrito;

alter table documento_accion drop foreign key fk_documento_accion_created_by_id;
drop index ix_documento_accion_created_by_id on documento_accion;

alter table documento_accion drop foreign key fk_documento_accion_accion_id;
drop index ix_documento_accion_accion_id on documento_accion;

alter table documento_acompanamiento drop foreign key fk_documento_acompanamiento_created_by_id;
drop index ix_documento_acompanamiento_created_by_id on documento_acompanamiento;

alter table documento_acompanamiento drop foreign key fk_documento_acompanamiento_acompanamiento_juridico_id;
drop index ix_documento_acompanamiento_acompanamiento_juridico_id on documento_acompanamiento;

alter table documento_acompaniamiento drop foreign key fk_documento_acompaniamiento_created_by_id;
drop index ix_documento_acompaniamiento_created_by_id on documento_acompaniamiento;

alter table documento_acompaniamiento drop foreign key fk_documento_acompaniamiento_acompaniamiento_id;
drop index ix_documento_acompaniamiento_acompaniamiento_id on documento_acompaniamiento;

alter table documento_actividad_prevencion drop foreign key fk_documento_actividad_prevencion_created_by_id;
drop index ix_documento_actividad_prevencion_created_by_id on documento_actividad_prevencion;

alter table documento_actividad_prevencion drop foreign key fk_documento_actividad_prevencion_actividad_prevencion_id;
drop index ix_documento_actividad_prevencion_actividad_prevencion_id on documento_actividad_prevencion;

alter table documento_acusacion drop foreign key fk_documento_acusacion_created_by_id;
drop index ix_documento_acusacion_created_by_id on documento_acusacion;

alter table documento_acusacion drop foreign key fk_documento_acusacion_acusacion_id;
drop index ix_documento_acusacion_acusacion_id on documento_acusacion;

alter table documento_amparo drop foreign key fk_documento_amparo_created_by_id;
drop index ix_documento_amparo_created_by_id on documento_amparo;

alter table documento_amparo drop foreign key fk_documento_amparo_amparo_id;
drop index ix_documento_amparo_amparo_id on documento_amparo;

alter table documento_api drop foreign key fk_documento_api_created_by_id;
drop index ix_documento_api_created_by_id on documento_api;

alter table documento_api drop foreign key fk_documento_api_atencion_primer_interviniente_id;
drop index ix_documento_api_atencion_primer_interviniente_id on documento_api;

alter table documento_apoyo_derecho_humano drop foreign key fk_documento_apoyo_derecho_humano_created_by_id;
drop index ix_documento_apoyo_derecho_humano_created_by_id on documento_apoyo_derecho_humano;

alter table documento_apoyo_derecho_humano drop foreign key fk_documento_apoyo_derecho_humano_apoyo_victima_derecho_h_2;
drop index ix_documento_apoyo_derecho_humano_apoyo_victima_derecho_h_2 on documento_apoyo_derecho_humano;

alter table documento_apoyo_institucional drop foreign key fk_documento_apoyo_institucional_created_by_id;
drop index ix_documento_apoyo_institucional_created_by_id on documento_apoyo_institucional;

alter table documento_apoyo_institucional drop foreign key fk_documento_apoyo_institucional_apoyo_institucional_id;
drop index ix_documento_apoyo_institucional_apoyo_institucional_id on documento_apoyo_institucional;

alter table documento_apoyo_privado drop foreign key fk_documento_apoyo_privado_created_by_id;
drop index ix_documento_apoyo_privado_created_by_id on documento_apoyo_privado;

alter table documento_apoyo_privado drop foreign key fk_documento_apoyo_privado_apoyo_privado_id;
drop index ix_documento_apoyo_privado_apoyo_privado_id on documento_apoyo_privado;

alter table documento_apoyo_victima_delito drop foreign key fk_documento_apoyo_victima_delito_created_by_id;
drop index ix_documento_apoyo_victima_delito_created_by_id on documento_apoyo_victima_delito;

alter table documento_apoyo_victima_delito drop foreign key fk_documento_apoyo_victima_delito_apoyo_victima_delito_id;
drop index ix_documento_apoyo_victima_delito_apoyo_victima_delito_id on documento_apoyo_victima_delito;

alter table documento_area_queja drop foreign key fk_documento_area_queja_created_by_id;
drop index ix_documento_area_queja_created_by_id on documento_area_queja;

alter table documento_area_queja drop foreign key fk_documento_area_queja_area_queja_id;
drop index ix_documento_area_queja_area_queja_id on documento_area_queja;

alter table documento_asistencia drop foreign key fk_documento_asistencia_created_by_id;
drop index ix_documento_asistencia_created_by_id on documento_asistencia;

alter table documento_asistencia drop foreign key fk_documento_asistencia_asistencia_id;
drop index ix_documento_asistencia_asistencia_id on documento_asistencia;

alter table documento_atencion drop foreign key fk_documento_atencion_created_by_id;
drop index ix_documento_atencion_created_by_id on documento_atencion;

alter table documento_atencion drop foreign key fk_documento_atencion_atencion_id;
drop index ix_documento_atencion_atencion_id on documento_atencion;

alter table documento_audiencia_conclusion drop foreign key fk_documento_audiencia_conclusion_created_by_id;
drop index ix_documento_audiencia_conclusion_created_by_id on documento_audiencia_conclusion;

alter table documento_audiencia_conclusion drop foreign key fk_documento_audiencia_conclusion_audiencia_conlusion_id;
drop index ix_documento_audiencia_conclusion_audiencia_conlusion_id on documento_audiencia_conclusion;

alter table documento_audiencia_intermedia drop foreign key fk_documento_audiencia_intermedia_created_by_id;
drop index ix_documento_audiencia_intermedia_created_by_id on documento_audiencia_intermedia;

alter table documento_audiencia_intermedia drop foreign key fk_documento_audiencia_intermedia_audiencia_intermedia_id;
drop index ix_documento_audiencia_intermedia_audiencia_intermedia_id on documento_audiencia_intermedia;

alter table documento_audiencia_juicio drop foreign key fk_documento_audiencia_juicio_created_by_id;
drop index ix_documento_audiencia_juicio_created_by_id on documento_audiencia_juicio;

alter table documento_audiencia_juicio drop foreign key fk_documento_audiencia_juicio_audiencia_juicio_id;
drop index ix_documento_audiencia_juicio_audiencia_juicio_id on documento_audiencia_juicio;

alter table documento_audiencia_vista_oral drop foreign key fk_documento_audiencia_vista_oral_created_by_id;
drop index ix_documento_audiencia_vista_oral_created_by_id on documento_audiencia_vista_oral;

alter table documento_audiencia_vista_oral drop foreign key fk_documento_audiencia_vista_oral_audiencia_vista_oral_id;
drop index ix_documento_audiencia_vista_oral_audiencia_vista_oral_id on documento_audiencia_vista_oral;

alter table documento_auto_apertura_juicio_oral drop foreign key fk_documento_auto_apertura_juicio_oral_created_by_id;
drop index ix_documento_auto_apertura_juicio_oral_created_by_id on documento_auto_apertura_juicio_oral;

alter table documento_auto_apertura_juicio_oral drop foreign key fk_documento_auto_apertura_juicio_oral_auto_apertura_juic_2;
drop index ix_documento_auto_apertura_juicio_oral_auto_apertura_juic_2 on documento_auto_apertura_juicio_oral;

alter table documento_comite_multidisciplinario_evaluador drop foreign key fk_documento_comite_multidisciplinario_evaluador_created__1;
drop index ix_documento_comite_multidisciplinario_evaluador_created__1 on documento_comite_multidisciplinario_evaluador;

alter table documento_comite_multidisciplinario_evaluador drop foreign key fk_documento_comite_multidisciplinario_evaluador_comite_m_2;
drop index ix_documento_comite_multidisciplinario_evaluador_comite_m_2 on documento_comite_multidisciplinario_evaluador;

alter table documento_comparecencia drop foreign key fk_documento_comparecencia_created_by_id;
drop index ix_documento_comparecencia_created_by_id on documento_comparecencia;

alter table documento_comparecencia drop foreign key fk_documento_comparecencia_comparecencia_id;
drop index ix_documento_comparecencia_comparecencia_id on documento_comparecencia;

alter table documento_conclusion_asunto_derivado drop foreign key fk_documento_conclusion_asunto_derivado_created_by_id;
drop index ix_documento_conclusion_asunto_derivado_created_by_id on documento_conclusion_asunto_derivado;

alter table documento_conclusion_asunto_derivado drop foreign key fk_documento_conclusion_asunto_derivado_conclusion_asunto_2;
drop index ix_documento_conclusion_asunto_derivado_conclusion_asunto_2 on documento_conclusion_asunto_derivado;

alter table documento_conclusion_penal drop foreign key fk_documento_conclusion_penal_created_by_id;
drop index ix_documento_conclusion_penal_created_by_id on documento_conclusion_penal;

alter table documento_conclusion_penal drop foreign key fk_documento_conclusion_penal_conclusion_penal_id;
drop index ix_documento_conclusion_penal_conclusion_penal_id on documento_conclusion_penal;

alter table documento_conclusion_servicio drop foreign key fk_documento_conclusion_servicio_created_by_id;
drop index ix_documento_conclusion_servicio_created_by_id on documento_conclusion_servicio;

alter table documento_conclusion_servicio drop foreign key fk_documento_conclusion_servicio_conclusion_servicio_id;
drop index ix_documento_conclusion_servicio_conclusion_servicio_id on documento_conclusion_servicio;

alter table documento_conclusion_violencia_genero drop foreign key fk_documento_conclusion_violencia_genero_created_by_id;
drop index ix_documento_conclusion_violencia_genero_created_by_id on documento_conclusion_violencia_genero;

alter table documento_conclusion_violencia_genero drop foreign key fk_documento_conclusion_violencia_genero_conclusion_viole_2;
drop index ix_documento_conclusion_violencia_genero_conclusion_viole_2 on documento_conclusion_violencia_genero;

alter table documento_contabilidad_fondo drop foreign key fk_documento_contabilidad_fondo_created_by_id;
drop index ix_documento_contabilidad_fondo_created_by_id on documento_contabilidad_fondo;

alter table documento_contabilidad_fondo drop foreign key fk_documento_contabilidad_fondo_fondo_id;
drop index ix_documento_contabilidad_fondo_fondo_id on documento_contabilidad_fondo;

alter table documento_contabilidad_fondo drop foreign key fk_documento_contabilidad_fondo_contabilidad_fondo_id;
drop index ix_documento_contabilidad_fondo_contabilidad_fondo_id on documento_contabilidad_fondo;

alter table documento_control_detencion drop foreign key fk_documento_control_detencion_created_by_id;
drop index ix_documento_control_detencion_created_by_id on documento_control_detencion;

alter table documento_control_detencion drop foreign key fk_documento_control_detencion_control_detencion_id;
drop index ix_documento_control_detencion_control_detencion_id on documento_control_detencion;

alter table documento_declaracion_inicial_menor drop foreign key fk_documento_declaracion_inicial_menor_created_by_id;
drop index ix_documento_declaracion_inicial_menor_created_by_id on documento_declaracion_inicial_menor;

alter table documento_declaracion_inicial_menor drop foreign key fk_documento_declaracion_inicial_menor_declaracion_inicia_2;
drop index ix_documento_declaracion_inicial_menor_declaracion_inicia_2 on documento_declaracion_inicial_menor;

alter table documento_despensa drop foreign key fk_documento_despensa_created_by_id;
drop index ix_documento_despensa_created_by_id on documento_despensa;

alter table documento_despensa drop foreign key fk_documento_despensa_despensa_id;
drop index ix_documento_despensa_despensa_id on documento_despensa;

alter table documento_determinacion drop foreign key fk_documento_determinacion_created_by_id;
drop index ix_documento_determinacion_created_by_id on documento_determinacion;

alter table documento_determinacion drop foreign key fk_documento_determinacion_determinacion_id;
drop index ix_documento_determinacion_determinacion_id on documento_determinacion;

alter table documento_diagnostico_situacional drop foreign key fk_documento_diagnostico_situacional_created_by_id;
drop index ix_documento_diagnostico_situacional_created_by_id on documento_diagnostico_situacional;

alter table documento_diagnostico_situacional drop foreign key fk_documento_diagnostico_situacional_diagnostico_situacio_2;
drop index ix_documento_diagnostico_situacional_diagnostico_situacio_2 on documento_diagnostico_situacional;

alter table documento_dictamen_dh drop foreign key fk_documento_dictamen_dh_created_by_id;
drop index ix_documento_dictamen_dh_created_by_id on documento_dictamen_dh;

alter table documento_dictamen_dh drop foreign key fk_documento_dictamen_dh_dictamen_id;
drop index ix_documento_dictamen_dh_dictamen_id on documento_dictamen_dh;

alter table documento_dictamen_secretaria drop foreign key fk_documento_dictamen_secretaria_created_by_id;
drop index ix_documento_dictamen_secretaria_created_by_id on documento_dictamen_secretaria;

alter table documento_dictamen_secretaria drop foreign key fk_documento_dictamen_secretaria_dictamen_secretaria_id;
drop index ix_documento_dictamen_secretaria_dictamen_secretaria_id on documento_dictamen_secretaria;

alter table documento_entrevista drop foreign key fk_documento_entrevista_created_by_id;
drop index ix_documento_entrevista_created_by_id on documento_entrevista;

alter table documento_entrevista drop foreign key fk_documento_entrevista_entrevista_id;
drop index ix_documento_entrevista_entrevista_id on documento_entrevista;

alter table documento_estudio_social drop foreign key fk_documento_estudio_social_created_by_id;
drop index ix_documento_estudio_social_created_by_id on documento_estudio_social;

alter table documento_estudio_social drop foreign key fk_documento_estudio_social_estudio_social_id;
drop index ix_documento_estudio_social_estudio_social_id on documento_estudio_social;

alter table documento_evaluacion_psicologica drop foreign key fk_documento_evaluacion_psicologica_created_by_id;
drop index ix_documento_evaluacion_psicologica_created_by_id on documento_evaluacion_psicologica;

alter table documento_evaluacion_psicologica drop foreign key fk_documento_evaluacion_psicologica_evaluacion_psicologic_2;
drop index ix_documento_evaluacion_psicologica_evaluacion_psicologic_2 on documento_evaluacion_psicologica;

alter table documento_fase drop foreign key fk_documento_fase_created_by_id;
drop index ix_documento_fase_created_by_id on documento_fase;

alter table documento_fase drop foreign key fk_documento_fase_fase_id;
drop index ix_documento_fase_fase_id on documento_fase;

alter table documento_ficha_satisfaccion drop foreign key fk_documento_ficha_satisfaccion_created_by_id;
drop index ix_documento_ficha_satisfaccion_created_by_id on documento_ficha_satisfaccion;

alter table documento_ficha_satisfaccion drop foreign key fk_documento_ficha_satisfaccion_ficha_satisfaccion_id;
drop index ix_documento_ficha_satisfaccion_ficha_satisfaccion_id on documento_ficha_satisfaccion;

alter table documento_folio_victima drop foreign key fk_documento_folio_victima_created_by_id;
drop index ix_documento_folio_victima_created_by_id on documento_folio_victima;

alter table documento_folio_victima drop foreign key fk_documento_folio_victima_folio_victima_id;
drop index ix_documento_folio_victima_folio_victima_id on documento_folio_victima;

alter table documento_folio_victima drop foreign key fk_documento_folio_victima_folio_victima_dh_id;
drop index ix_documento_folio_victima_folio_victima_dh_id on documento_folio_victima;

alter table documento_formulacion_imputacion drop foreign key fk_documento_formulacion_imputacion_created_by_id;
drop index ix_documento_formulacion_imputacion_created_by_id on documento_formulacion_imputacion;

alter table documento_formulacion_imputacion drop foreign key fk_documento_formulacion_imputacion_formulacion_imputacio_2;
drop index ix_documento_formulacion_imputacion_formulacion_imputacio_2 on documento_formulacion_imputacion;

alter table documento_fud drop foreign key fk_documento_fud_created_by_id;
drop index ix_documento_fud_created_by_id on documento_fud;

alter table documento_fud drop foreign key fk_documento_fud_formato_unico_declaracion_id;
drop index ix_documento_fud_formato_unico_declaracion_id on documento_fud;

alter table documento_historico_conclusion_servicio drop foreign key fk_documento_historico_conclusion_servicio_created_by_id;
drop index ix_documento_historico_conclusion_servicio_created_by_id on documento_historico_conclusion_servicio;

alter table documento_historico_conclusion_servicio drop foreign key fk_documento_historico_conclusion_servicio_historico_conc_2;
drop index ix_documento_historico_conclusion_servicio_historico_conc_2 on documento_historico_conclusion_servicio;

alter table documento_impugnacion_federal drop foreign key fk_documento_impugnacion_federal_created_by_id;
drop index ix_documento_impugnacion_federal_created_by_id on documento_impugnacion_federal;

alter table documento_impugnacion_federal drop foreign key fk_documento_impugnacion_federal_impugnacion_federal_id;
drop index ix_documento_impugnacion_federal_impugnacion_federal_id on documento_impugnacion_federal;

alter table documento_impugnacion_local drop foreign key fk_documento_impugnacion_local_created_by_id;
drop index ix_documento_impugnacion_local_created_by_id on documento_impugnacion_local;

alter table documento_impugnacion_local drop foreign key fk_documento_impugnacion_local_impugnacion_local_id;
drop index ix_documento_impugnacion_local_impugnacion_local_id on documento_impugnacion_local;

alter table documento_interoperabilidad drop foreign key fk_documento_interoperabilidad_created_by_id;
drop index ix_documento_interoperabilidad_created_by_id on documento_interoperabilidad;

alter table documento_interoperabilidad drop foreign key fk_documento_interoperabilidad_servicio_id;
drop index ix_documento_interoperabilidad_servicio_id on documento_interoperabilidad;

alter table documento_intervencion_psicoterapeutica drop foreign key fk_documento_intervencion_psicoterapeutica_created_by_id;
drop index ix_documento_intervencion_psicoterapeutica_created_by_id on documento_intervencion_psicoterapeutica;

alter table documento_intervencion_psicoterapeutica drop foreign key fk_documento_intervencion_psicoterapeutica_intervencion_p_2;
drop index ix_documento_intervencion_psicoterapeutica_intervencion_p_2 on documento_intervencion_psicoterapeutica;

alter table documento_investigacion_complementaria drop foreign key fk_documento_investigacion_complementaria_created_by_id;
drop index ix_documento_investigacion_complementaria_created_by_id on documento_investigacion_complementaria;

alter table documento_investigacion_complementaria drop foreign key fk_documento_investigacion_complementaria_investigacion_c_2;
drop index ix_documento_investigacion_complementaria_investigacion_c_2 on documento_investigacion_complementaria;

alter table documento_medida_cautelar drop foreign key fk_documento_medida_cautelar_created_by_id;
drop index ix_documento_medida_cautelar_created_by_id on documento_medida_cautelar;

alter table documento_medida_cautelar drop foreign key fk_documento_medida_cautelar_medida_cautelar_id;
drop index ix_documento_medida_cautelar_medida_cautelar_id on documento_medida_cautelar;

alter table documento_medida_proteccion drop foreign key fk_documento_medida_proteccion_created_by_id;
drop index ix_documento_medida_proteccion_created_by_id on documento_medida_proteccion;

alter table documento_medida_proteccion drop foreign key fk_documento_medida_proteccion_medida_proteccion_id;
drop index ix_documento_medida_proteccion_medida_proteccion_id on documento_medida_proteccion;

alter table documento_medio_impugnacion drop foreign key fk_documento_medio_impugnacion_created_by_id;
drop index ix_documento_medio_impugnacion_created_by_id on documento_medio_impugnacion;

alter table documento_medio_impugnacion drop foreign key fk_documento_medio_impugnacion_medio_impugnacion_represen_2;
drop index ix_documento_medio_impugnacion_medio_impugnacion_represen_2 on documento_medio_impugnacion;

alter table documento_observacion_comite drop foreign key fk_documento_observacion_comite_created_by_id;
drop index ix_documento_observacion_comite_created_by_id on documento_observacion_comite;

alter table documento_observacion_comite drop foreign key fk_documento_observacion_comite_comite_area_asignada_id;
drop index ix_documento_observacion_comite_comite_area_asignada_id on documento_observacion_comite;

alter table documento_orientacion drop foreign key fk_documento_orientacion_created_by_id;
drop index ix_documento_orientacion_created_by_id on documento_orientacion;

alter table documento_orientacion drop foreign key fk_documento_orientacion_orientacion_id;
drop index ix_documento_orientacion_orientacion_id on documento_orientacion;

alter table documento_otra_audiencia drop foreign key fk_documento_otra_audiencia_created_by_id;
drop index ix_documento_otra_audiencia_created_by_id on documento_otra_audiencia;

alter table documento_otra_audiencia drop foreign key fk_documento_otra_audiencia_otra_audiencia_id;
drop index ix_documento_otra_audiencia_otra_audiencia_id on documento_otra_audiencia;

alter table documento_otra_intervencion drop foreign key fk_documento_otra_intervencion_created_by_id;
drop index ix_documento_otra_intervencion_created_by_id on documento_otra_intervencion;

alter table documento_otra_intervencion drop foreign key fk_documento_otra_intervencion_otra_intervencion_id;
drop index ix_documento_otra_intervencion_otra_intervencion_id on documento_otra_intervencion;

alter table documento_otro_gasto drop foreign key fk_documento_otro_gasto_created_by_id;
drop index ix_documento_otro_gasto_created_by_id on documento_otro_gasto;

alter table documento_otro_gasto drop foreign key fk_documento_otro_gasto_otro_gasto_id;
drop index ix_documento_otro_gasto_otro_gasto_id on documento_otro_gasto;

alter table documento_patrocinio drop foreign key fk_documento_patrocinio_created_by_id;
drop index ix_documento_patrocinio_created_by_id on documento_patrocinio;

alter table documento_prevencion_externa drop foreign key fk_documento_prevencion_externa_created_by_id;
drop index ix_documento_prevencion_externa_created_by_id on documento_prevencion_externa;

alter table documento_prevencion_externa drop foreign key fk_documento_prevencion_externa_prevencion_externa_id;
drop index ix_documento_prevencion_externa_prevencion_externa_id on documento_prevencion_externa;

alter table documento_profesionalizacion drop foreign key fk_documento_profesionalizacion_created_by_id;
drop index ix_documento_profesionalizacion_created_by_id on documento_profesionalizacion;

alter table documento_profesionalizacion drop foreign key fk_documento_profesionalizacion_profesionalizacion_id;
drop index ix_documento_profesionalizacion_profesionalizacion_id on documento_profesionalizacion;

alter table documento_queja drop foreign key fk_documento_queja_created_by_id;
drop index ix_documento_queja_created_by_id on documento_queja;

alter table documento_queja drop foreign key fk_documento_queja_queja_id;
drop index ix_documento_queja_queja_id on documento_queja;

alter table documento_recurso drop foreign key fk_documento_recurso_created_by_id;
drop index ix_documento_recurso_created_by_id on documento_recurso;

alter table documento_recurso drop foreign key fk_documento_recurso_recurso_id;
drop index ix_documento_recurso_recurso_id on documento_recurso;

alter table documento_recurso_reconsideracion drop foreign key fk_documento_recurso_reconsideracion_created_by_id;
drop index ix_documento_recurso_reconsideracion_created_by_id on documento_recurso_reconsideracion;

alter table documento_recurso_reconsideracion drop foreign key fk_documento_recurso_reconsideracion_recurso_reconsiderac_2;
drop index ix_documento_recurso_reconsideracion_recurso_reconsiderac_2 on documento_recurso_reconsideracion;

alter table documento_renavi drop foreign key fk_documento_renavi_created_by_id;
drop index ix_documento_renavi_created_by_id on documento_renavi;

alter table documento_renavi drop foreign key fk_documento_renavi_renavi_id;
drop index ix_documento_renavi_renavi_id on documento_renavi;

alter table documento_reporte_actividad drop foreign key fk_documento_reporte_actividad_created_by_id;
drop index ix_documento_reporte_actividad_created_by_id on documento_reporte_actividad;

alter table documento_reporte_actividad drop foreign key fk_documento_reporte_actividad_reporte_actividad_id;
drop index ix_documento_reporte_actividad_reporte_actividad_id on documento_reporte_actividad;

alter table documento_resolucion_definitiva drop foreign key fk_documento_resolucion_definitiva_created_by_id;
drop index ix_documento_resolucion_definitiva_created_by_id on documento_resolucion_definitiva;

alter table documento_resolucion_definitiva drop foreign key fk_documento_resolucion_definitiva_resolucion_definitiva_id;
drop index ix_documento_resolucion_definitiva_resolucion_definitiva_id on documento_resolucion_definitiva;

alter table documento_respuesta_comite drop foreign key fk_documento_respuesta_comite_created_by_id;
drop index ix_documento_respuesta_comite_created_by_id on documento_respuesta_comite;

alter table documento_respuesta_comite drop foreign key fk_documento_respuesta_comite_comite_area_asignada_id;
drop index ix_documento_respuesta_comite_comite_area_asignada_id on documento_respuesta_comite;

alter table documento_sentencia drop foreign key fk_documento_sentencia_created_by_id;
drop index ix_documento_sentencia_created_by_id on documento_sentencia;

alter table documento_sentencia drop foreign key fk_documento_sentencia_sentencia_id;
drop index ix_documento_sentencia_sentencia_id on documento_sentencia;

alter table documento_solicitud drop foreign key fk_documento_solicitud_created_by_id;
drop index ix_documento_solicitud_created_by_id on documento_solicitud;

alter table documento_solicitud drop foreign key fk_documento_solicitud_solicitud_atencion_id;
drop index ix_documento_solicitud_solicitud_atencion_id on documento_solicitud;

alter table documento_solicitud_conclusion drop foreign key fk_documento_solicitud_conclusion_created_by_id;
drop index ix_documento_solicitud_conclusion_created_by_id on documento_solicitud_conclusion;

alter table documento_solicitud_conclusion drop foreign key fk_documento_solicitud_conclusion_conclusionsolicitud_ate_2;

alter table documento_suspension_patrocinio_asunto_derivado drop foreign key fk_documento_suspension_patrocinio_asunto_derivado_create_1;
drop index ix_documento_suspension_patrocinio_asunto_derivado_create_1 on documento_suspension_patrocinio_asunto_derivado;

alter table documento_suspension_patrocinio_asunto_derivado drop foreign key fk_documento_suspension_patrocinio_asunto_derivado_asunto_2;
drop index ix_documento_suspension_patrocinio_asunto_derivado_asunto_2 on documento_suspension_patrocinio_asunto_derivado;

alter table documento_suspension_patrocinio_penal drop foreign key fk_documento_suspension_patrocinio_penal_created_by_id;
drop index ix_documento_suspension_patrocinio_penal_created_by_id on documento_suspension_patrocinio_penal;

alter table documento_suspension_patrocinio_penal drop foreign key fk_documento_suspension_patrocinio_penal_penal_id;
drop index ix_documento_suspension_patrocinio_penal_penal_id on documento_suspension_patrocinio_penal;

alter table documento_victima drop foreign key fk_documento_victima_created_by_id;
drop index ix_documento_victima_created_by_id on documento_victima;

alter table documento_victima drop foreign key fk_documento_victima_victima_id;
drop index ix_documento_victima_victima_id on documento_victima;

alter table documento_vinculacion drop foreign key fk_documento_vinculacion_created_by_id;
drop index ix_documento_vinculacion_created_by_id on documento_vinculacion;

alter table documento_vinculacion drop foreign key fk_documento_vinculacion_vinculacion_id;
drop index ix_documento_vinculacion_vinculacion_id on documento_vinculacion;

alter table egreso drop foreign key fk_egreso_fondo_recurso_id;
drop index ix_egreso_fondo_recurso_id on egreso;

alter table egreso drop foreign key fk_egreso_created_by_id;
drop index ix_egreso_created_by_id on egreso;

alter table egreso drop foreign key fk_egreso_updated_by_id;
drop index ix_egreso_updated_by_id on egreso;

alter table entrevista drop foreign key fk_entrevista_created_by_id;
drop index ix_entrevista_created_by_id on entrevista;

alter table entrevista drop foreign key fk_entrevista_updated_by_id;
drop index ix_entrevista_updated_by_id on entrevista;

alter table entrevista drop foreign key fk_entrevista_servicio_id;
drop index ix_entrevista_servicio_id on entrevista;

alter table estado drop foreign key fk_estado_pais_id;
drop index ix_estado_pais_id on estado;

alter table estado drop foreign key fk_estado_created_by_id;
drop index ix_estado_created_by_id on estado;

alter table estado drop foreign key fk_estado_updated_by_id;
drop index ix_estado_updated_by_id on estado;

alter table estudio_social drop foreign key fk_estudio_social_servicio_id;
drop index ix_estudio_social_servicio_id on estudio_social;

alter table estudio_social drop foreign key fk_estudio_social_created_by_id;
drop index ix_estudio_social_created_by_id on estudio_social;

alter table estudio_social drop foreign key fk_estudio_social_updated_by_id;
drop index ix_estudio_social_updated_by_id on estudio_social;

alter table etapa_procesal drop foreign key fk_etapa_procesal_created_by_id;
drop index ix_etapa_procesal_created_by_id on etapa_procesal;

alter table etapa_procesal drop foreign key fk_etapa_procesal_updated_by_id;
drop index ix_etapa_procesal_updated_by_id on etapa_procesal;

alter table etnia drop foreign key fk_etnia_created_by_id;
drop index ix_etnia_created_by_id on etnia;

alter table etnia drop foreign key fk_etnia_updated_by_id;
drop index ix_etnia_updated_by_id on etnia;

alter table evaluacion_coordinador drop foreign key fk_evaluacion_coordinador_coordinador_id;
drop index ix_evaluacion_coordinador_coordinador_id on evaluacion_coordinador;

alter table evaluacion_coordinador drop foreign key fk_evaluacion_coordinador_created_by_id;
drop index ix_evaluacion_coordinador_created_by_id on evaluacion_coordinador;

alter table evaluacion_coordinador drop foreign key fk_evaluacion_coordinador_updated_by_id;
drop index ix_evaluacion_coordinador_updated_by_id on evaluacion_coordinador;

alter table evaluacion_defensor drop foreign key fk_evaluacion_defensor_defensor_id;
drop index ix_evaluacion_defensor_defensor_id on evaluacion_defensor;

alter table evaluacion_defensor drop foreign key fk_evaluacion_defensor_created_by_id;
drop index ix_evaluacion_defensor_created_by_id on evaluacion_defensor;

alter table evaluacion_defensor drop foreign key fk_evaluacion_defensor_updated_by_id;
drop index ix_evaluacion_defensor_updated_by_id on evaluacion_defensor;

alter table evaluacion_psicologica drop foreign key fk_evaluacion_psicologica_created_by_id;
drop index ix_evaluacion_psicologica_created_by_id on evaluacion_psicologica;

alter table evaluacion_psicologica drop foreign key fk_evaluacion_psicologica_updated_by_id;
drop index ix_evaluacion_psicologica_updated_by_id on evaluacion_psicologica;

alter table evaluacion_psicologica drop foreign key fk_evaluacion_psicologica_servicio_id;
drop index ix_evaluacion_psicologica_servicio_id on evaluacion_psicologica;

alter table fase drop foreign key fk_fase_fase_asunto_id;
drop index ix_fase_fase_asunto_id on fase;

alter table fase drop foreign key fk_fase_asunto_derivado_id;
drop index ix_fase_asunto_derivado_id on fase;

alter table fase drop foreign key fk_fase_created_by_id;
drop index ix_fase_created_by_id on fase;

alter table fase drop foreign key fk_fase_updated_by_id;
drop index ix_fase_updated_by_id on fase;

alter table fase_asunto drop foreign key fk_fase_asunto_created_by_id;
drop index ix_fase_asunto_created_by_id on fase_asunto;

alter table fase_asunto drop foreign key fk_fase_asunto_updated_by_id;
drop index ix_fase_asunto_updated_by_id on fase_asunto;

alter table ficha_satisfaccion drop foreign key fk_ficha_satisfaccion_municipio_id;
drop index ix_ficha_satisfaccion_municipio_id on ficha_satisfaccion;

alter table ficha_satisfaccion drop foreign key fk_ficha_satisfaccion_created_by_id;
drop index ix_ficha_satisfaccion_created_by_id on ficha_satisfaccion;

alter table ficha_satisfaccion drop foreign key fk_ficha_satisfaccion_updated_by_id;
drop index ix_ficha_satisfaccion_updated_by_id on ficha_satisfaccion;

alter table folio_victima drop foreign key fk_folio_victima_solicitud_atencion_id;
drop index ix_folio_victima_solicitud_atencion_id on folio_victima;

alter table folio_victima drop foreign key fk_folio_victima_created_by_id;
drop index ix_folio_victima_created_by_id on folio_victima;

alter table folio_victima drop foreign key fk_folio_victima_canceled_by_id;
drop index ix_folio_victima_canceled_by_id on folio_victima;

alter table folio_victima_dh drop foreign key fk_folio_victima_dh_solicitud_atencion_id;
drop index ix_folio_victima_dh_solicitud_atencion_id on folio_victima_dh;

alter table folio_victima_dh drop foreign key fk_folio_victima_dh_created_by_id;
drop index ix_folio_victima_dh_created_by_id on folio_victima_dh;

alter table folio_victima_dh drop foreign key fk_folio_victima_dh_canceled_by_id;
drop index ix_folio_victima_dh_canceled_by_id on folio_victima_dh;

alter table fondo drop foreign key fk_fondo_created_by_id;
drop index ix_fondo_created_by_id on fondo;

alter table fondo drop foreign key fk_fondo_updated_by_id;
drop index ix_fondo_updated_by_id on fondo;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_solicitud_atencion_id;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_subdireccion_id;
drop index ix_formato_unico_declaracion_subdireccion_id on formato_unico_declaracion;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_municipio_hechos_id;
drop index ix_formato_unico_declaracion_municipio_hechos_id on formato_unico_declaracion;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_entidad_federativa_hechos_id;
drop index ix_formato_unico_declaracion_entidad_federativa_hechos_id on formato_unico_declaracion;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_entidad_federativa_inv_min_id;
drop index ix_formato_unico_declaracion_entidad_federativa_inv_min_id on formato_unico_declaracion;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_delito_inv_min_id;
drop index ix_formato_unico_declaracion_delito_inv_min_id on formato_unico_declaracion;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_entidad_federativa_proceso_j_7;
drop index ix_formato_unico_declaracion_entidad_federativa_proceso_j_7 on formato_unico_declaracion;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_delito_pro_jud_id;
drop index ix_formato_unico_declaracion_delito_pro_jud_id on formato_unico_declaracion;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_pais_origen_id;
drop index ix_formato_unico_declaracion_pais_origen_id on formato_unico_declaracion;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_pais_destino_id;
drop index ix_formato_unico_declaracion_pais_destino_id on formato_unico_declaracion;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_entidad_salida_id;
drop index ix_formato_unico_declaracion_entidad_salida_id on formato_unico_declaracion;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_entidad_receptora_id;
drop index ix_formato_unico_declaracion_entidad_receptora_id on formato_unico_declaracion;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_usuario_que_entrega_id;
drop index ix_formato_unico_declaracion_usuario_que_entrega_id on formato_unico_declaracion;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_create_by_id;
drop index ix_formato_unico_declaracion_create_by_id on formato_unico_declaracion;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_updated_by_id;
drop index ix_formato_unico_declaracion_updated_by_id on formato_unico_declaracion;

alter table formato_unico_declaracion drop foreign key fk_formato_unico_declaracion_responsable_id;
drop index ix_formato_unico_declaracion_responsable_id on formato_unico_declaracion;

alter table formulacion_imputacion drop foreign key fk_formulacion_imputacion_servicio_id;
drop index ix_formulacion_imputacion_servicio_id on formulacion_imputacion;

alter table formulacion_imputacion drop foreign key fk_formulacion_imputacion_created_by_id;
drop index ix_formulacion_imputacion_created_by_id on formulacion_imputacion;

alter table formulacion_imputacion drop foreign key fk_formulacion_imputacion_updated_by_id;
drop index ix_formulacion_imputacion_updated_by_id on formulacion_imputacion;

alter table fud_victima drop foreign key fk_fud_victima_parentesco_id;
drop index ix_fud_victima_parentesco_id on fud_victima;

alter table fud_victima drop foreign key fk_fud_victima_solicitud_atencion_id;
drop index ix_fud_victima_solicitud_atencion_id on fud_victima;

alter table gasto drop foreign key fk_gasto_tipo_apoyo_id;
drop index ix_gasto_tipo_apoyo_id on gasto;

alter table historico_asunto_derivado drop foreign key fk_historico_asunto_derivado_servicio_id;
drop index ix_historico_asunto_derivado_servicio_id on historico_asunto_derivado;

alter table historico_asunto_derivado drop foreign key fk_historico_asunto_derivado_historico_de_id;
drop index ix_historico_asunto_derivado_historico_de_id on historico_asunto_derivado;

alter table historico_asunto_derivado drop foreign key fk_historico_asunto_derivado_created_by_id;
drop index ix_historico_asunto_derivado_created_by_id on historico_asunto_derivado;

alter table historico_atencion_psicologica drop foreign key fk_historico_atencion_psicologica_servicio_id;
drop index ix_historico_atencion_psicologica_servicio_id on historico_atencion_psicologica;

alter table historico_atencion_psicologica drop foreign key fk_historico_atencion_psicologica_created_by_id;
drop index ix_historico_atencion_psicologica_created_by_id on historico_atencion_psicologica;

alter table historico_conclusion_servicio drop foreign key fk_historico_conclusion_servicio_usuario_aprobacion_id;
drop index ix_historico_conclusion_servicio_usuario_aprobacion_id on historico_conclusion_servicio;

alter table historico_conclusion_servicio drop foreign key fk_historico_conclusion_servicio_servicio_id;
drop index ix_historico_conclusion_servicio_servicio_id on historico_conclusion_servicio;

alter table historico_conclusion_servicio drop foreign key fk_historico_conclusion_servicio_created_by_id;
drop index ix_historico_conclusion_servicio_created_by_id on historico_conclusion_servicio;

alter table historico_conclusion_servicio drop foreign key fk_historico_conclusion_servicio_updated_by_id;
drop index ix_historico_conclusion_servicio_updated_by_id on historico_conclusion_servicio;

alter table historico_defensoria_especializada drop foreign key fk_historico_defensoria_especializada_servicio_id;
drop index ix_historico_defensoria_especializada_servicio_id on historico_defensoria_especializada;

alter table historico_defensoria_especializada drop foreign key fk_historico_defensoria_especializada_created_by_id;
drop index ix_historico_defensoria_especializada_created_by_id on historico_defensoria_especializada;

alter table historico_fondo drop foreign key fk_historico_fondo_servicio_id;
drop index ix_historico_fondo_servicio_id on historico_fondo;

alter table historico_fondo drop foreign key fk_historico_fondo_created_by_id;
drop index ix_historico_fondo_created_by_id on historico_fondo;

alter table historico_orientacion_juridica drop foreign key fk_historico_orientacion_juridica_servicio_id;
drop index ix_historico_orientacion_juridica_servicio_id on historico_orientacion_juridica;

alter table historico_orientacion_juridica drop foreign key fk_historico_orientacion_juridica_created_by_id;
drop index ix_historico_orientacion_juridica_created_by_id on historico_orientacion_juridica;

alter table historico_orientacion_juridica drop foreign key fk_historico_orientacion_juridica_updated_by_id;
drop index ix_historico_orientacion_juridica_updated_by_id on historico_orientacion_juridica;

alter table historico_penal drop foreign key fk_historico_penal_historico_de_id;
drop index ix_historico_penal_historico_de_id on historico_penal;

alter table historico_penal drop foreign key fk_historico_penal_servicio_id;
drop index ix_historico_penal_servicio_id on historico_penal;

alter table historico_penal drop foreign key fk_historico_penal_created_by_id;
drop index ix_historico_penal_created_by_id on historico_penal;

alter table historico_politica_publica drop foreign key fk_historico_politica_publica_servicio_id;
drop index ix_historico_politica_publica_servicio_id on historico_politica_publica;

alter table historico_politica_publica drop foreign key fk_historico_politica_publica_created_by_id;
drop index ix_historico_politica_publica_created_by_id on historico_politica_publica;

alter table historico_trabajo_social drop foreign key fk_historico_trabajo_social_servicio_id;
drop index ix_historico_trabajo_social_servicio_id on historico_trabajo_social;

alter table historico_trabajo_social drop foreign key fk_historico_trabajo_social_created_by_id;
drop index ix_historico_trabajo_social_created_by_id on historico_trabajo_social;

alter table impugnacion_federal drop foreign key fk_impugnacion_federal_materia_id;
drop index ix_impugnacion_federal_materia_id on impugnacion_federal;

alter table impugnacion_federal drop foreign key fk_impugnacion_federal_servicio_id;
drop index ix_impugnacion_federal_servicio_id on impugnacion_federal;

alter table impugnacion_federal drop foreign key fk_impugnacion_federal_created_by_id;
drop index ix_impugnacion_federal_created_by_id on impugnacion_federal;

alter table impugnacion_federal drop foreign key fk_impugnacion_federal_updated_by_id;
drop index ix_impugnacion_federal_updated_by_id on impugnacion_federal;

alter table impugnacion_local drop foreign key fk_impugnacion_local_juzgado_procedencia_id;
drop index ix_impugnacion_local_juzgado_procedencia_id on impugnacion_local;

alter table impugnacion_local drop foreign key fk_impugnacion_local_acto_impugnado_apelacion_defensa_id;
drop index ix_impugnacion_local_acto_impugnado_apelacion_defensa_id on impugnacion_local;

alter table impugnacion_local drop foreign key fk_impugnacion_local_organo_segunda_instancia_id;
drop index ix_impugnacion_local_organo_segunda_instancia_id on impugnacion_local;

alter table impugnacion_local drop foreign key fk_impugnacion_local_servicio_id;
drop index ix_impugnacion_local_servicio_id on impugnacion_local;

alter table impugnacion_local drop foreign key fk_impugnacion_local_created_by_id;
drop index ix_impugnacion_local_created_by_id on impugnacion_local;

alter table impugnacion_local drop foreign key fk_impugnacion_local_updated_by_id;
drop index ix_impugnacion_local_updated_by_id on impugnacion_local;

alter table imputado drop foreign key fk_imputado_servicio_id;
drop index ix_imputado_servicio_id on imputado;

alter table imputado drop foreign key fk_imputado_penal_id;
drop index ix_imputado_penal_id on imputado;

alter table imputado drop foreign key fk_imputado_created_by_id;
drop index ix_imputado_created_by_id on imputado;

alter table imputado drop foreign key fk_imputado_updated_by_id;
drop index ix_imputado_updated_by_id on imputado;

alter table ingreso drop foreign key fk_ingreso_fondo_recurso_id;
drop index ix_ingreso_fondo_recurso_id on ingreso;

alter table ingreso drop foreign key fk_ingreso_tipo_ingreso_id;
drop index ix_ingreso_tipo_ingreso_id on ingreso;

alter table ingreso drop foreign key fk_ingreso_created_by_id;
drop index ix_ingreso_created_by_id on ingreso;

alter table ingreso drop foreign key fk_ingreso_updated_by_id;
drop index ix_ingreso_updated_by_id on ingreso;

alter table institucion_canalizacion_externa drop foreign key fk_institucion_canalizacion_externa_created_by_id;
drop index ix_institucion_canalizacion_externa_created_by_id on institucion_canalizacion_externa;

alter table institucion_canalizacion_externa drop foreign key fk_institucion_canalizacion_externa_updated_by_id;
drop index ix_institucion_canalizacion_externa_updated_by_id on institucion_canalizacion_externa;

alter table intervencion_psicoterapeutica drop foreign key fk_intervencion_psicoterapeutica_servicio_id;
drop index ix_intervencion_psicoterapeutica_servicio_id on intervencion_psicoterapeutica;

alter table intervencion_psicoterapeutica drop foreign key fk_intervencion_psicoterapeutica_created_by_id;
drop index ix_intervencion_psicoterapeutica_created_by_id on intervencion_psicoterapeutica;

alter table intervencion_psicoterapeutica drop foreign key fk_intervencion_psicoterapeutica_updated_by_id;
drop index ix_intervencion_psicoterapeutica_updated_by_id on intervencion_psicoterapeutica;

alter table investigacion_complementaria drop foreign key fk_investigacion_complementaria_servicio_id;
drop index ix_investigacion_complementaria_servicio_id on investigacion_complementaria;

alter table investigacion_complementaria drop foreign key fk_investigacion_complementaria_created_by_id;
drop index ix_investigacion_complementaria_created_by_id on investigacion_complementaria;

alter table investigacion_complementaria drop foreign key fk_investigacion_complementaria_updated_by_id;
drop index ix_investigacion_complementaria_updated_by_id on investigacion_complementaria;

alter table juzgado_competente_asunto_derivado drop foreign key fk_juzgado_competente_asunto_derivado_tipo_representacion_1;
drop index ix_juzgado_competente_asunto_derivado_tipo_representacion_1 on juzgado_competente_asunto_derivado;

alter table juzgado_competente_asunto_derivado drop foreign key fk_juzgado_competente_asunto_derivado_created_by_id;
drop index ix_juzgado_competente_asunto_derivado_created_by_id on juzgado_competente_asunto_derivado;

alter table juzgado_competente_asunto_derivado drop foreign key fk_juzgado_competente_asunto_derivado_updated_by_id;
drop index ix_juzgado_competente_asunto_derivado_updated_by_id on juzgado_competente_asunto_derivado;

alter table juzgado_control drop foreign key fk_juzgado_control_created_by_id;
drop index ix_juzgado_control_created_by_id on juzgado_control;

alter table juzgado_control drop foreign key fk_juzgado_control_updated_by_id;
drop index ix_juzgado_control_updated_by_id on juzgado_control;

alter table materia drop foreign key fk_materia_created_by_id;
drop index ix_materia_created_by_id on materia;

alter table materia drop foreign key fk_materia_updated_by_id;
drop index ix_materia_updated_by_id on materia;

alter table medida_cautelar drop foreign key fk_medida_cautelar_servicio_id;
drop index ix_medida_cautelar_servicio_id on medida_cautelar;

alter table medida_cautelar drop foreign key fk_medida_cautelar_created_by_id;
drop index ix_medida_cautelar_created_by_id on medida_cautelar;

alter table medida_cautelar drop foreign key fk_medida_cautelar_updated_by_id;
drop index ix_medida_cautelar_updated_by_id on medida_cautelar;

alter table medida_cautelar_tipo_medida_cautelar drop foreign key fk_medida_cautelar_tipo_medida_cautelar_medida_cautelar;
drop index ix_medida_cautelar_tipo_medida_cautelar_medida_cautelar on medida_cautelar_tipo_medida_cautelar;

alter table medida_cautelar_tipo_medida_cautelar drop foreign key fk_medida_cautelar_tipo_medida_cautelar_tipo_medida_caute_2;
drop index ix_medida_cautelar_tipo_medida_cautelar_tipo_medida_caute_2 on medida_cautelar_tipo_medida_cautelar;

alter table medida_proteccion drop foreign key fk_medida_proteccion_servicio_id;
drop index ix_medida_proteccion_servicio_id on medida_proteccion;

alter table medida_proteccion drop foreign key fk_medida_proteccion_created_by_id;
drop index ix_medida_proteccion_created_by_id on medida_proteccion;

alter table medida_proteccion drop foreign key fk_medida_proteccion_updated_by_id;
drop index ix_medida_proteccion_updated_by_id on medida_proteccion;

alter table medio_impugnacion_representacion drop foreign key fk_medio_impugnacion_representacion_fase_asunto_id;
drop index ix_medio_impugnacion_representacion_fase_asunto_id on medio_impugnacion_representacion;

alter table medio_impugnacion_representacion drop foreign key fk_medio_impugnacion_representacion_acto_impugnado_apelac_2;
drop index ix_medio_impugnacion_representacion_acto_impugnado_apelac_2 on medio_impugnacion_representacion;

alter table medio_impugnacion_representacion drop foreign key fk_medio_impugnacion_representacion_materia_deriva_id;
drop index ix_medio_impugnacion_representacion_materia_deriva_id on medio_impugnacion_representacion;

alter table medio_impugnacion_representacion drop foreign key fk_medio_impugnacion_representacion_asunto_derivado_id;
drop index ix_medio_impugnacion_representacion_asunto_derivado_id on medio_impugnacion_representacion;

alter table medio_impugnacion_representacion drop foreign key fk_medio_impugnacion_representacion_created_by_id;
drop index ix_medio_impugnacion_representacion_created_by_id on medio_impugnacion_representacion;

alter table medio_impugnacion_representacion drop foreign key fk_medio_impugnacion_representacion_updated_by_id;
drop index ix_medio_impugnacion_representacion_updated_by_id on medio_impugnacion_representacion;

alter table medio_prueba drop foreign key fk_medio_prueba_created_by_id;
drop index ix_medio_prueba_created_by_id on medio_prueba;

alter table medio_prueba drop foreign key fk_medio_prueba_updated_by_id;
drop index ix_medio_prueba_updated_by_id on medio_prueba;

alter table meta drop foreign key fk_meta_created_by_id;
drop index ix_meta_created_by_id on meta;

alter table meta drop foreign key fk_meta_updated_by_id;
drop index ix_meta_updated_by_id on meta;

alter table ministerio_publico_dependencia drop foreign key fk_ministerio_publico_dependencia_created_by_id;
drop index ix_ministerio_publico_dependencia_created_by_id on ministerio_publico_dependencia;

alter table ministerio_publico_dependencia drop foreign key fk_ministerio_publico_dependencia_updated_by_id;
drop index ix_ministerio_publico_dependencia_updated_by_id on ministerio_publico_dependencia;

alter table municipio drop foreign key fk_municipio_estado_id;
drop index ix_municipio_estado_id on municipio;

alter table municipio drop foreign key fk_municipio_region_id;
drop index ix_municipio_region_id on municipio;

alter table municipio drop foreign key fk_municipio_subdireccion_id;
drop index ix_municipio_subdireccion_id on municipio;

alter table municipio drop foreign key fk_municipio_coordinacion_id;
drop index ix_municipio_coordinacion_id on municipio;

alter table municipio drop foreign key fk_municipio_created_by_id;
drop index ix_municipio_created_by_id on municipio;

alter table municipio drop foreign key fk_municipio_updated_by_id;
drop index ix_municipio_updated_by_id on municipio;

alter table observacion_registro drop foreign key fk_observacion_registro_contestacion_by_id;
drop index ix_observacion_registro_contestacion_by_id on observacion_registro;

alter table observacion_registro drop foreign key fk_observacion_registro_created_by_id;
drop index ix_observacion_registro_created_by_id on observacion_registro;

alter table observacion_registro drop foreign key fk_observacion_registro_servicio_id;
drop index ix_observacion_registro_servicio_id on observacion_registro;

alter table organo_jurisdiccional drop foreign key fk_organo_jurisdiccional_created_by_id;
drop index ix_organo_jurisdiccional_created_by_id on organo_jurisdiccional;

alter table organo_jurisdiccional drop foreign key fk_organo_jurisdiccional_updated_by_id;
drop index ix_organo_jurisdiccional_updated_by_id on organo_jurisdiccional;

alter table organo_jurisdiccional_adolescente drop foreign key fk_organo_jurisdiccional_adolescente_created_by_id;
drop index ix_organo_jurisdiccional_adolescente_created_by_id on organo_jurisdiccional_adolescente;

alter table organo_jurisdiccional_adolescente drop foreign key fk_organo_jurisdiccional_adolescente_updated_by_id;
drop index ix_organo_jurisdiccional_adolescente_updated_by_id on organo_jurisdiccional_adolescente;

alter table organo_jurisdiccional_juicio drop foreign key fk_organo_jurisdiccional_juicio_created_by_id;
drop index ix_organo_jurisdiccional_juicio_created_by_id on organo_jurisdiccional_juicio;

alter table organo_jurisdiccional_juicio drop foreign key fk_organo_jurisdiccional_juicio_updated_by_id;
drop index ix_organo_jurisdiccional_juicio_updated_by_id on organo_jurisdiccional_juicio;

alter table organo_jurisdiccional_medida_cautelar drop foreign key fk_organo_jurisdiccional_medida_cautelar_created_by_id;
drop index ix_organo_jurisdiccional_medida_cautelar_created_by_id on organo_jurisdiccional_medida_cautelar;

alter table organo_jurisdiccional_medida_cautelar drop foreign key fk_organo_jurisdiccional_medida_cautelar_updated_by_id;
drop index ix_organo_jurisdiccional_medida_cautelar_updated_by_id on organo_jurisdiccional_medida_cautelar;

alter table organo_jurisdiccional_otra_audiencia drop foreign key fk_organo_jurisdiccional_otra_audiencia_created_by_id;
drop index ix_organo_jurisdiccional_otra_audiencia_created_by_id on organo_jurisdiccional_otra_audiencia;

alter table organo_jurisdiccional_otra_audiencia drop foreign key fk_organo_jurisdiccional_otra_audiencia_updated_by_id;
drop index ix_organo_jurisdiccional_otra_audiencia_updated_by_id on organo_jurisdiccional_otra_audiencia;

alter table orientacion drop foreign key fk_orientacion_materia_id;
drop index ix_orientacion_materia_id on orientacion;

alter table orientacion drop foreign key fk_orientacion_servicio_id;
drop index ix_orientacion_servicio_id on orientacion;

alter table orientacion drop foreign key fk_orientacion_created_by_id;
drop index ix_orientacion_created_by_id on orientacion;

alter table orientacion drop foreign key fk_orientacion_updated_by_id;
drop index ix_orientacion_updated_by_id on orientacion;

alter table orientacion_juridica drop foreign key fk_orientacion_juridica_servicio_id;
drop index ix_orientacion_juridica_servicio_id on orientacion_juridica;

alter table orientacion_juridica drop foreign key fk_orientacion_juridica_created_by_id;
drop index ix_orientacion_juridica_created_by_id on orientacion_juridica;

alter table orientacion_juridica drop foreign key fk_orientacion_juridica_updated_by_id;
drop index ix_orientacion_juridica_updated_by_id on orientacion_juridica;

alter table otra_audiencia drop foreign key fk_otra_audiencia_organo_jurisdiccional_id;
drop index ix_otra_audiencia_organo_jurisdiccional_id on otra_audiencia;

alter table otra_audiencia drop foreign key fk_otra_audiencia_servicio_id;
drop index ix_otra_audiencia_servicio_id on otra_audiencia;

alter table otra_audiencia drop foreign key fk_otra_audiencia_created_by_id;
drop index ix_otra_audiencia_created_by_id on otra_audiencia;

alter table otra_audiencia drop foreign key fk_otra_audiencia_updated_by_id;
drop index ix_otra_audiencia_updated_by_id on otra_audiencia;

alter table otra_intervencion drop foreign key fk_otra_intervencion_servicio_id;
drop index ix_otra_intervencion_servicio_id on otra_intervencion;

alter table otra_intervencion drop foreign key fk_otra_intervencion_created_by_id;
drop index ix_otra_intervencion_created_by_id on otra_intervencion;

alter table otra_intervencion drop foreign key fk_otra_intervencion_updated_by_id;
drop index ix_otra_intervencion_updated_by_id on otra_intervencion;

alter table otro_gasto drop foreign key fk_otro_gasto_fondo_recurso_id;
drop index ix_otro_gasto_fondo_recurso_id on otro_gasto;

alter table otro_gasto drop foreign key fk_otro_gasto_created_by_id;
drop index ix_otro_gasto_created_by_id on otro_gasto;

alter table otro_gasto drop foreign key fk_otro_gasto_updated_by_id;
drop index ix_otro_gasto_updated_by_id on otro_gasto;

alter table pais drop foreign key fk_pais_created_by_id;
drop index ix_pais_created_by_id on pais;

alter table pais drop foreign key fk_pais_updated_by_id;
drop index ix_pais_updated_by_id on pais;

alter table penal drop foreign key fk_penal_clasificacion_id;
drop index ix_penal_clasificacion_id on penal;

alter table penal drop foreign key fk_penal_etapa_procesal_id;
drop index ix_penal_etapa_procesal_id on penal;

alter table penal drop foreign key fk_penal_materia_id;
drop index ix_penal_materia_id on penal;

alter table penal drop foreign key fk_penal_coordinacion_id;
drop index ix_penal_coordinacion_id on penal;

alter table penal drop foreign key fk_penal_updated_by_id;
drop index ix_penal_updated_by_id on penal;

alter table penal drop foreign key fk_penal_historial_de_id;
drop index ix_penal_historial_de_id on penal;

alter table penal_usuario drop foreign key fk_penal_usuario_penal;
drop index ix_penal_usuario_penal on penal_usuario;

alter table penal_usuario drop foreign key fk_penal_usuario_usuario;
drop index ix_penal_usuario_usuario on penal_usuario;

alter table prevencion_externa drop foreign key fk_prevencion_externa_created_by_id;
drop index ix_prevencion_externa_created_by_id on prevencion_externa;

alter table prevencion_externa drop foreign key fk_prevencion_externa_updated_by_id;
drop index ix_prevencion_externa_updated_by_id on prevencion_externa;

alter table prevencion_usuario_asignado drop foreign key fk_prevencion_usuario_asignado_prevencion_externa_id;
drop index ix_prevencion_usuario_asignado_prevencion_externa_id on prevencion_usuario_asignado;

alter table prevencion_usuario_asignado drop foreign key fk_prevencion_usuario_asignado_usuario_id;
drop index ix_prevencion_usuario_asignado_usuario_id on prevencion_usuario_asignado;

alter table prevencion_usuario_asignado drop foreign key fk_prevencion_usuario_asignado_created_by_id;
drop index ix_prevencion_usuario_asignado_created_by_id on prevencion_usuario_asignado;

alter table prevencion_usuario_asignado drop foreign key fk_prevencion_usuario_asignado_updated_by_id;
drop index ix_prevencion_usuario_asignado_updated_by_id on prevencion_usuario_asignado;

alter table profesionalizacion drop foreign key fk_profesionalizacion_tipo_profesionalizacion_id;
drop index ix_profesionalizacion_tipo_profesionalizacion_id on profesionalizacion;

alter table profesionalizacion drop foreign key fk_profesionalizacion_estado_id;
drop index ix_profesionalizacion_estado_id on profesionalizacion;

alter table profesionalizacion drop foreign key fk_profesionalizacion_municipio_id;
drop index ix_profesionalizacion_municipio_id on profesionalizacion;

alter table profesionalizacion drop foreign key fk_profesionalizacion_created_by_id;
drop index ix_profesionalizacion_created_by_id on profesionalizacion;

alter table profesionalizacion drop foreign key fk_profesionalizacion_updated_by_id;
drop index ix_profesionalizacion_updated_by_id on profesionalizacion;

alter table psicologia drop foreign key fk_psicologia_servicio_id;
drop index ix_psicologia_servicio_id on psicologia;

alter table psicologia_usuario drop foreign key fk_psicologia_usuario_psicologia;
drop index ix_psicologia_usuario_psicologia on psicologia_usuario;

alter table psicologia_usuario drop foreign key fk_psicologia_usuario_usuario;
drop index ix_psicologia_usuario_usuario on psicologia_usuario;

alter table queja drop foreign key fk_queja_solicitud_atencion_id;
drop index ix_queja_solicitud_atencion_id on queja;

alter table queja drop foreign key fk_queja_created_by_id;
drop index ix_queja_created_by_id on queja;

alter table queja drop foreign key fk_queja_updated_by_id;
drop index ix_queja_updated_by_id on queja;

alter table recurso drop foreign key fk_recurso_acto_impugnado_apelacion_defensa_id;
drop index ix_recurso_acto_impugnado_apelacion_defensa_id on recurso;

alter table recurso drop foreign key fk_recurso_organo_segunda_instancia_id;
drop index ix_recurso_organo_segunda_instancia_id on recurso;

alter table recurso drop foreign key fk_recurso_created_by_id;
drop index ix_recurso_created_by_id on recurso;

alter table recurso drop foreign key fk_recurso_updated_by_id;
drop index ix_recurso_updated_by_id on recurso;

alter table recurso drop foreign key fk_recurso_servicio_id;
drop index ix_recurso_servicio_id on recurso;

alter table recurso_reconsideracion drop foreign key fk_recurso_reconsideracion_solicitud_atencion_id;
drop index ix_recurso_reconsideracion_solicitud_atencion_id on recurso_reconsideracion;

alter table recurso_reconsideracion drop foreign key fk_recurso_reconsideracion_created_by_id;
drop index ix_recurso_reconsideracion_created_by_id on recurso_reconsideracion;

alter table recurso_reconsideracion drop foreign key fk_recurso_reconsideracion_updated_by_id;
drop index ix_recurso_reconsideracion_updated_by_id on recurso_reconsideracion;

alter table recurso_reconsideracion_determinacion_impugna_rec_considerac drop foreign key fk_recurso_reconsideracion_determinacion_impugna_rec_cons_1;
drop index ix_recurso_reconsideracion_determinacion_impugna_rec_cons_1 on recurso_reconsideracion_determinacion_impugna_rec_considerac;

alter table recurso_reconsideracion_determinacion_impugna_rec_considerac drop foreign key fk_recurso_reconsideracion_determinacion_impugna_rec_cons_2;
drop index ix_recurso_reconsideracion_determinacion_impugna_rec_cons_2 on recurso_reconsideracion_determinacion_impugna_rec_considerac;

alter table red_apoyo drop foreign key fk_red_apoyo_parentescos_id;
drop index ix_red_apoyo_parentescos_id on red_apoyo;

alter table red_apoyo drop foreign key fk_red_apoyo_ocupacion_id;
drop index ix_red_apoyo_ocupacion_id on red_apoyo;

alter table red_apoyo drop foreign key fk_red_apoyo_victima_id;
drop index ix_red_apoyo_victima_id on red_apoyo;

alter table red_apoyo_telefono drop foreign key fk_red_apoyo_telefono_red_apoyo_id;
drop index ix_red_apoyo_telefono_red_apoyo_id on red_apoyo_telefono;

alter table region drop foreign key fk_region_created_by_id;
drop index ix_region_created_by_id on region;

alter table region drop foreign key fk_region_updated_by_id;
drop index ix_region_updated_by_id on region;

alter table renavi drop foreign key fk_renavi_folio_victima_id;
drop index ix_renavi_folio_victima_id on renavi;

alter table renavi drop foreign key fk_renavi_folio_victima_dh_id;
drop index ix_renavi_folio_victima_dh_id on renavi;

alter table renavi drop foreign key fk_renavi_renavi_solicitud_atencion_id;

alter table renavi drop foreign key fk_renavi_renavi_fud_id;

alter table renavi drop foreign key fk_renavi_pais_expulsor_id;
drop index ix_renavi_pais_expulsor_id on renavi;

alter table renavi drop foreign key fk_renavi_pais_receptor_id;
drop index ix_renavi_pais_receptor_id on renavi;

alter table renavi drop foreign key fk_renavi_pais_hechos_id;
drop index ix_renavi_pais_hechos_id on renavi;

alter table renavi drop foreign key fk_renavi_entidad_queja_id;
drop index ix_renavi_entidad_queja_id on renavi;

alter table renavi drop foreign key fk_renavi_create_by_id;
drop index ix_renavi_create_by_id on renavi;

alter table renavi drop foreign key fk_renavi_updated_by_id;
drop index ix_renavi_updated_by_id on renavi;

alter table renavi_fud drop foreign key fk_renavi_fud_pais_origen_id;
drop index ix_renavi_fud_pais_origen_id on renavi_fud;

alter table renavi_fud drop foreign key fk_renavi_fud_pais_destino_id;
drop index ix_renavi_fud_pais_destino_id on renavi_fud;

alter table renavi_fud drop foreign key fk_renavi_fud_entidad_salida_id;
drop index ix_renavi_fud_entidad_salida_id on renavi_fud;

alter table renavi_fud drop foreign key fk_renavi_fud_entidad_receptora_id;
drop index ix_renavi_fud_entidad_receptora_id on renavi_fud;

alter table renavi_fud drop foreign key fk_renavi_fud_entidad_federativa_hechos_id;
drop index ix_renavi_fud_entidad_federativa_hechos_id on renavi_fud;

alter table renavi_fud drop foreign key fk_renavi_fud_municipio_hechos_id;
drop index ix_renavi_fud_municipio_hechos_id on renavi_fud;

alter table renavi_fud drop foreign key fk_renavi_fud_entidad_federativa_inv_min_id;
drop index ix_renavi_fud_entidad_federativa_inv_min_id on renavi_fud;

alter table renavi_fud drop foreign key fk_renavi_fud_delito_pro_jud_id;
drop index ix_renavi_fud_delito_pro_jud_id on renavi_fud;

alter table renavi_fud drop foreign key fk_renavi_fud_entidad_federativa_proceso_judicial_id;
drop index ix_renavi_fud_entidad_federativa_proceso_judicial_id on renavi_fud;

alter table renavi_solicitud_atencion drop foreign key fk_renavi_solicitud_atencion_entidad_nacimiento_solicitan_1;
drop index ix_renavi_solicitud_atencion_entidad_nacimiento_solicitan_1 on renavi_solicitud_atencion;

alter table renavi_solicitud_atencion drop foreign key fk_renavi_solicitud_atencion_pais_nacimiento_solicitante_id;
drop index ix_renavi_solicitud_atencion_pais_nacimiento_solicitante_id on renavi_solicitud_atencion;

alter table renavi_solicitud_atencion drop foreign key fk_renavi_solicitud_atencion_pais_id;
drop index ix_renavi_solicitud_atencion_pais_id on renavi_solicitud_atencion;

alter table renavi_solicitud_atencion drop foreign key fk_renavi_solicitud_atencion_entidad_id;
drop index ix_renavi_solicitud_atencion_entidad_id on renavi_solicitud_atencion;

alter table renavi_solicitud_atencion drop foreign key fk_renavi_solicitud_atencion_delegacion_municipio_id;
drop index ix_renavi_solicitud_atencion_delegacion_municipio_id on renavi_solicitud_atencion;

alter table renavi_solicitud_atencion drop foreign key fk_renavi_solicitud_atencion_etnia_id;
drop index ix_renavi_solicitud_atencion_etnia_id on renavi_solicitud_atencion;

alter table renavi_solicitud_atencion drop foreign key fk_renavi_solicitud_atencion_delito_id;
drop index ix_renavi_solicitud_atencion_delito_id on renavi_solicitud_atencion;

alter table renavi_v2 drop foreign key fk_renavi_v2_folio_victima_id;
drop index ix_renavi_v2_folio_victima_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_folio_victima_dh_id;
drop index ix_renavi_v2_folio_victima_dh_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_tipo_victima_id;
drop index ix_renavi_v2_tipo_victima_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_relacion_victima_id;
drop index ix_renavi_v2_relacion_victima_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_sexo_id;
drop index ix_renavi_v2_sexo_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_nacionalidad_id;
drop index ix_renavi_v2_nacionalidad_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_pais_nacimiento_id;
drop index ix_renavi_v2_pais_nacimiento_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_entidad_nacimiento_id;
drop index ix_renavi_v2_entidad_nacimiento_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_calidad_migratoria_id;
drop index ix_renavi_v2_calidad_migratoria_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_documento_probatorio_id;
drop index ix_renavi_v2_documento_probatorio_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_identificacion_presentada_id;
drop index ix_renavi_v2_identificacion_presentada_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_tipo_persona_id;
drop index ix_renavi_v2_tipo_persona_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_sexo_familiar_id;
drop index ix_renavi_v2_sexo_familiar_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_nacionalidad_familiar_id;
drop index ix_renavi_v2_nacionalidad_familiar_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_pais_nacimiento_familiar_id;
drop index ix_renavi_v2_pais_nacimiento_familiar_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_entidad_nacimiento_familiar_id;
drop index ix_renavi_v2_entidad_nacimiento_familiar_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_calidad_migratoria_familiar_id;
drop index ix_renavi_v2_calidad_migratoria_familiar_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_documento_probatorio_familiar_id;
drop index ix_renavi_v2_documento_probatorio_familiar_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_identificacion_presentada_familiar_id;
drop index ix_renavi_v2_identificacion_presentada_familiar_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_relacion_parentesco_id;
drop index ix_renavi_v2_relacion_parentesco_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_entidad_autoridad_local_id;
drop index ix_renavi_v2_entidad_autoridad_local_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_ambito_dependencia_id;
drop index ix_renavi_v2_ambito_dependencia_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_pais_contacto_id;
drop index ix_renavi_v2_pais_contacto_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_entidad_federativa_contacto_id;
drop index ix_renavi_v2_entidad_federativa_contacto_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_municipio_contacto_id;
drop index ix_renavi_v2_municipio_contacto_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_entidad_autoridad_estatal_id;
drop index ix_renavi_v2_entidad_autoridad_estatal_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_ambito_competencia_id;
drop index ix_renavi_v2_ambito_competencia_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_pais_detalle_hecho_id;
drop index ix_renavi_v2_pais_detalle_hecho_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_entidad_detalle_hecho_id;
drop index ix_renavi_v2_entidad_detalle_hecho_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_municipio_detalle_hecho_id;
drop index ix_renavi_v2_municipio_detalle_hecho_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_tipo_institucion_id;
drop index ix_renavi_v2_tipo_institucion_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_medidas_ayuda_id;
drop index ix_renavi_v2_medidas_ayuda_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_medidas_reparacion_id;
drop index ix_renavi_v2_medidas_reparacion_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_medidas_proteccion_id;
drop index ix_renavi_v2_medidas_proteccion_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_create_by_id;
drop index ix_renavi_v2_create_by_id on renavi_v2;

alter table renavi_v2 drop foreign key fk_renavi_v2_updated_by_id;
drop index ix_renavi_v2_updated_by_id on renavi_v2;

alter table rendimiento drop foreign key fk_rendimiento_fondo_recurso_id;
drop index ix_rendimiento_fondo_recurso_id on rendimiento;

alter table rendimiento drop foreign key fk_rendimiento_created_by_id;
drop index ix_rendimiento_created_by_id on rendimiento;

alter table rendimiento drop foreign key fk_rendimiento_updated_by_id;
drop index ix_rendimiento_updated_by_id on rendimiento;

alter table reporte_actividad drop foreign key fk_reporte_actividad_created_by_id;
drop index ix_reporte_actividad_created_by_id on reporte_actividad;

alter table reporte_actividad drop foreign key fk_reporte_actividad_updated_by_id;
drop index ix_reporte_actividad_updated_by_id on reporte_actividad;

alter table resolucion_definitiva drop foreign key fk_resolucion_definitiva_servicio_id;
drop index ix_resolucion_definitiva_servicio_id on resolucion_definitiva;

alter table resolucion_definitiva drop foreign key fk_resolucion_definitiva_created_by_id;
drop index ix_resolucion_definitiva_created_by_id on resolucion_definitiva;

alter table resolucion_definitiva drop foreign key fk_resolucion_definitiva_updated_by_id;
drop index ix_resolucion_definitiva_updated_by_id on resolucion_definitiva;

alter table resolucion_definitiva_conducta_antisocial drop foreign key fk_resolucion_definitiva_conducta_antisocial_resolucion_d_1;
drop index ix_resolucion_definitiva_conducta_antisocial_resolucion_d_1 on resolucion_definitiva_conducta_antisocial;

alter table resolucion_definitiva_conducta_antisocial drop foreign key fk_resolucion_definitiva_conducta_antisocial_delito_id;
drop index ix_resolucion_definitiva_conducta_antisocial_delito_id on resolucion_definitiva_conducta_antisocial;

alter table sentencia drop foreign key fk_sentencia_servicio_id;
drop index ix_sentencia_servicio_id on sentencia;

alter table sentencia drop foreign key fk_sentencia_created_by_id;
drop index ix_sentencia_created_by_id on sentencia;

alter table sentencia drop foreign key fk_sentencia_updated_by_id;
drop index ix_sentencia_updated_by_id on sentencia;

alter table sentencia_delito drop foreign key fk_sentencia_delito_sentencia_id;
drop index ix_sentencia_delito_sentencia_id on sentencia_delito;

alter table sentencia_delito drop foreign key fk_sentencia_delito_delito_id;
drop index ix_sentencia_delito_delito_id on sentencia_delito;

alter table servicio drop foreign key fk_servicio_created_by_id;
drop index ix_servicio_created_by_id on servicio;

alter table servicio drop foreign key fk_servicio_usuario_responsable_id;
drop index ix_servicio_usuario_responsable_id on servicio;

alter table servicio drop foreign key fk_servicio_solicitud_atencion_id;
drop index ix_servicio_solicitud_atencion_id on servicio;

alter table servicio drop foreign key fk_servicio_usuario_rechazo_registro_id;
drop index ix_servicio_usuario_rechazo_registro_id on servicio;

alter table sexo drop foreign key fk_sexo_created_by_id;
drop index ix_sexo_created_by_id on sexo;

alter table sexo drop foreign key fk_sexo_updated_by_id;
drop index ix_sexo_updated_by_id on sexo;

alter table solicitud_atencion drop foreign key fk_solicitud_atencion_municipio_atencion_id;
drop index ix_solicitud_atencion_municipio_atencion_id on solicitud_atencion;

alter table solicitud_atencion drop foreign key fk_solicitud_atencion_subdireccion_id;
drop index ix_solicitud_atencion_subdireccion_id on solicitud_atencion;

alter table solicitud_atencion drop foreign key fk_solicitud_atencion_region_id;
drop index ix_solicitud_atencion_region_id on solicitud_atencion;

alter table solicitud_atencion drop foreign key fk_solicitud_atencion_coordinacion_id;
drop index ix_solicitud_atencion_coordinacion_id on solicitud_atencion;

alter table solicitud_atencion drop foreign key fk_solicitud_atencion_municipio_contiene_carpeta_id;
drop index ix_solicitud_atencion_municipio_contiene_carpeta_id on solicitud_atencion;

alter table solicitud_atencion drop foreign key fk_solicitud_atencion_estado_hechos_id;
drop index ix_solicitud_atencion_estado_hechos_id on solicitud_atencion;

alter table solicitud_atencion drop foreign key fk_solicitud_atencion_municipio_hechos_id;
drop index ix_solicitud_atencion_municipio_hechos_id on solicitud_atencion;

alter table solicitud_atencion drop foreign key fk_solicitud_atencion_delito_id;
drop index ix_solicitud_atencion_delito_id on solicitud_atencion;

alter table solicitud_atencion drop foreign key fk_solicitud_atencion_otro_hecho_id;
drop index ix_solicitud_atencion_otro_hecho_id on solicitud_atencion;

alter table solicitud_atencion drop foreign key fk_solicitud_atencion_created_by_id;
drop index ix_solicitud_atencion_created_by_id on solicitud_atencion;

alter table solicitud_atencion drop foreign key fk_solicitud_atencion_victima_id;
drop index ix_solicitud_atencion_victima_id on solicitud_atencion;

alter table solicitud_atencion drop foreign key fk_solicitud_atencion_updated_by_id;
drop index ix_solicitud_atencion_updated_by_id on solicitud_atencion;

alter table solicitud_atencion drop foreign key fk_solicitud_atencion_preregistro_by_id;
drop index ix_solicitud_atencion_preregistro_by_id on solicitud_atencion;

alter table solicitud_atencion drop foreign key fk_solicitud_atencion_asunto_id;
drop index ix_solicitud_atencion_asunto_id on solicitud_atencion;

alter table subdireccion drop foreign key fk_subdireccion_created_by_id;
drop index ix_subdireccion_created_by_id on subdireccion;

alter table subdireccion drop foreign key fk_subdireccion_updated_by_id;
drop index ix_subdireccion_updated_by_id on subdireccion;

alter table testigo_acusacion drop foreign key fk_testigo_acusacion_acusacion_id;
drop index ix_testigo_acusacion_acusacion_id on testigo_acusacion;

alter table tipo_actividad_penal drop foreign key fk_tipo_actividad_penal_actividad_penal_id;
drop index ix_tipo_actividad_penal_actividad_penal_id on tipo_actividad_penal;

alter table tipo_actividad_penal drop foreign key fk_tipo_actividad_penal_created_by_id;
drop index ix_tipo_actividad_penal_created_by_id on tipo_actividad_penal;

alter table tipo_actividad_penal drop foreign key fk_tipo_actividad_penal_updated_by_id;
drop index ix_tipo_actividad_penal_updated_by_id on tipo_actividad_penal;

alter table tipo_conclusion drop foreign key fk_tipo_conclusion_created_by_id;
drop index ix_tipo_conclusion_created_by_id on tipo_conclusion;

alter table tipo_conclusion drop foreign key fk_tipo_conclusion_updated_by_id;
drop index ix_tipo_conclusion_updated_by_id on tipo_conclusion;

alter table tipo_medida_cautelar drop foreign key fk_tipo_medida_cautelar_created_by_id;
drop index ix_tipo_medida_cautelar_created_by_id on tipo_medida_cautelar;

alter table tipo_medida_cautelar drop foreign key fk_tipo_medida_cautelar_updated_by_id;
drop index ix_tipo_medida_cautelar_updated_by_id on tipo_medida_cautelar;

alter table tipo_profesionalizacion drop foreign key fk_tipo_profesionalizacion_created_by_id;
drop index ix_tipo_profesionalizacion_created_by_id on tipo_profesionalizacion;

alter table tipo_profesionalizacion drop foreign key fk_tipo_profesionalizacion_updated_by_id;
drop index ix_tipo_profesionalizacion_updated_by_id on tipo_profesionalizacion;

alter table tipo_resolucion drop foreign key fk_tipo_resolucion_created_by_id;
drop index ix_tipo_resolucion_created_by_id on tipo_resolucion;

alter table tipo_resolucion drop foreign key fk_tipo_resolucion_updated_by_id;
drop index ix_tipo_resolucion_updated_by_id on tipo_resolucion;

alter table tipo_solicitud drop foreign key fk_tipo_solicitud_created_by_id;
drop index ix_tipo_solicitud_created_by_id on tipo_solicitud;

alter table tipo_solicitud drop foreign key fk_tipo_solicitud_updated_by_id;
drop index ix_tipo_solicitud_updated_by_id on tipo_solicitud;

alter table tipo_solicitud_comite drop foreign key fk_tipo_solicitud_comite_created_by_id;
drop index ix_tipo_solicitud_comite_created_by_id on tipo_solicitud_comite;

alter table tipo_solicitud_comite drop foreign key fk_tipo_solicitud_comite_updated_by_id;
drop index ix_tipo_solicitud_comite_updated_by_id on tipo_solicitud_comite;

alter table trabajo_social drop foreign key fk_trabajo_social_servicio_id;
drop index ix_trabajo_social_servicio_id on trabajo_social;

alter table trabajo_social_usuario drop foreign key fk_trabajo_social_usuario_trabajo_social;
drop index ix_trabajo_social_usuario_trabajo_social on trabajo_social_usuario;

alter table trabajo_social_usuario drop foreign key fk_trabajo_social_usuario_usuario;
drop index ix_trabajo_social_usuario_usuario on trabajo_social_usuario;

alter table turnado_juzgado_distrito drop foreign key fk_turnado_juzgado_distrito_created_by_id;
drop index ix_turnado_juzgado_distrito_created_by_id on turnado_juzgado_distrito;

alter table turnado_juzgado_distrito drop foreign key fk_turnado_juzgado_distrito_updated_by_id;
drop index ix_turnado_juzgado_distrito_updated_by_id on turnado_juzgado_distrito;

alter table turnado_suprema_corte_justicia drop foreign key fk_turnado_suprema_corte_justicia_created_by_id;
drop index ix_turnado_suprema_corte_justicia_created_by_id on turnado_suprema_corte_justicia;

alter table turnado_suprema_corte_justicia drop foreign key fk_turnado_suprema_corte_justicia_updated_by_id;
drop index ix_turnado_suprema_corte_justicia_updated_by_id on turnado_suprema_corte_justicia;

alter table turnado_tribunal_colegiado_circuito drop foreign key fk_turnado_tribunal_colegiado_circuito_created_by_id;
drop index ix_turnado_tribunal_colegiado_circuito_created_by_id on turnado_tribunal_colegiado_circuito;

alter table turnado_tribunal_colegiado_circuito drop foreign key fk_turnado_tribunal_colegiado_circuito_updated_by_id;
drop index ix_turnado_tribunal_colegiado_circuito_updated_by_id on turnado_tribunal_colegiado_circuito;

alter table usuario drop foreign key fk_usuario_coordinacion_id;
drop index ix_usuario_coordinacion_id on usuario;

alter table usuario drop foreign key fk_usuario_subdireccion_id;
drop index ix_usuario_subdireccion_id on usuario;

alter table usuario_security_role drop foreign key fk_usuario_security_role_usuario;
drop index ix_usuario_security_role_usuario on usuario_security_role;

alter table usuario_security_role drop foreign key fk_usuario_security_role_security_role;
drop index ix_usuario_security_role_security_role on usuario_security_role;

alter table usuario_user_permission drop foreign key fk_usuario_user_permission_usuario;
drop index ix_usuario_user_permission_usuario on usuario_user_permission;

alter table usuario_user_permission drop foreign key fk_usuario_user_permission_user_permission;
drop index ix_usuario_user_permission_user_permission on usuario_user_permission;

alter table victima drop foreign key fk_victima_pais_id;
drop index ix_victima_pais_id on victima;

alter table victima drop foreign key fk_victima_entidad_federativa_nacimiento_id;
drop index ix_victima_entidad_federativa_nacimiento_id on victima;

alter table victima drop foreign key fk_victima_municipio_nacimiento_id;
drop index ix_victima_municipio_nacimiento_id on victima;

alter table victima drop foreign key fk_victima_municipio_vive_id;
drop index ix_victima_municipio_vive_id on victima;

alter table victima drop foreign key fk_victima_entidad_federativa_vive_id;
drop index ix_victima_entidad_federativa_vive_id on victima;

alter table victima drop foreign key fk_victima_nacionalidad_id;
drop index ix_victima_nacionalidad_id on victima;

alter table victima drop foreign key fk_victima_ocupacion_id;
drop index ix_victima_ocupacion_id on victima;

alter table victima drop foreign key fk_victima_etnia_id;
drop index ix_victima_etnia_id on victima;

alter table victima_ofendido drop foreign key fk_victima_ofendido_solicitud_atencion_id;
drop index ix_victima_ofendido_solicitud_atencion_id on victima_ofendido;

alter table victima_ofendido drop foreign key fk_victima_ofendido_solicitud_atencion_victima_ofendido_id;
drop index ix_victima_ofendido_solicitud_atencion_victima_ofendido_id on victima_ofendido;

alter table victima_ofendido drop foreign key fk_victima_ofendido_parentesco_id;
drop index ix_victima_ofendido_parentesco_id on victima_ofendido;

alter table victima_ofendido drop foreign key fk_victima_ofendido_parentesco_victima_ofendido_id;
drop index ix_victima_ofendido_parentesco_victima_ofendido_id on victima_ofendido;

alter table victima_ofendido drop foreign key fk_victima_ofendido_created_by_id;
drop index ix_victima_ofendido_created_by_id on victima_ofendido;

alter table victima_ofendido drop foreign key fk_victima_ofendido_updated_by_id;
drop index ix_victima_ofendido_updated_by_id on victima_ofendido;

alter table victima_ofendido_renavi drop foreign key fk_victima_ofendido_renavi_renavi_id;
drop index ix_victima_ofendido_renavi_renavi_id on victima_ofendido_renavi;

alter table victima_ofendido_renavi drop foreign key fk_victima_ofendido_renavi_created_by_id;
drop index ix_victima_ofendido_renavi_created_by_id on victima_ofendido_renavi;

alter table victima_ofendido_renavi drop foreign key fk_victima_ofendido_renavi_updated_by_id;
drop index ix_victima_ofendido_renavi_updated_by_id on victima_ofendido_renavi;

alter table vinculacion drop foreign key fk_vinculacion_servicio_id;
drop index ix_vinculacion_servicio_id on vinculacion;

alter table vinculacion drop foreign key fk_vinculacion_created_by_id;
drop index ix_vinculacion_created_by_id on vinculacion;

alter table vinculacion drop foreign key fk_vinculacion_updated_by_id;
drop index ix_vinculacion_updated_by_id on vinculacion;

alter table vinculacion_delito drop foreign key fk_vinculacion_delito_vinculacion;
drop index ix_vinculacion_delito_vinculacion on vinculacion_delito;

alter table vinculacion_delito drop foreign key fk_vinculacion_delito_delito;
drop index ix_vinculacion_delito_delito on vinculacion_delito;

drop table if exists accion;

drop table if exists accion_representacion;

drop table if exists acompanamiento_juridico;

drop table if exists acompaniamiento;

drop table if exists actividad_penal;

drop table if exists actividad_prevencion;

drop table if exists acto_impugnado_apelacion_defensa;

drop table if exists acto_impugnado_apelacion_representacion;

drop table if exists acuerdo_probatorio_auto_apertura_juicio_oral;

drop table if exists acusacion;

drop table if exists acusacion_medio_prueba;

drop table if exists ambito_dependencia;

drop table if exists amparo;

drop table if exists amparo_autoridad;

drop table if exists amparo_bitacora;

drop table if exists api_persona_institucion;

drop table if exists apoyo_institucional;

drop table if exists apoyo_privado;

drop table if exists apoyo_victima_delito;

drop table if exists apoyo_victima_derecho_humano;

drop table if exists area_queja;

drop table if exists asignacion_servicio;

drop table if exists asignacion_subservicio;

drop table if exists asistencia;

drop table if exists asistencia_victima;

drop table if exists asunto;

drop table if exists asunto_derivado;

drop table if exists asunto_derivado_accion_representacion;

drop table if exists atencion;

drop table if exists atencion_primer_interviniente;

drop table if exists audiencia_conclusion;

drop table if exists audiencia_intermedia;

drop table if exists audiencia_intermedia_medio_prueba;

drop table if exists audiencia_juicio;

drop table if exists audiencia_vista_oral;

drop table if exists audiencia_vista_oral_medio_prueba;

drop table if exists auto_apertura_juicio_oral;

drop table if exists auto_apertura_juicio_oral_medio_prueba;

drop table if exists auto_apertura_juicio_oral_medio_prueba_historial;

drop table if exists calidad_migratoria;

drop table if exists canalizacion_externa;

drop table if exists cita;

drop table if exists clasificacion_seguimiento_especial;

drop table if exists comite_area_asignada;

drop table if exists comite_multidisciplinario_evaluador;

drop table if exists comite_multidisciplinario_evaluador_medida_reparacion;

drop table if exists comparecencia;

drop table if exists competencia_hecho_victimizante;

drop table if exists conclusion_asunto_derivado;

drop table if exists conclusion_penal;

drop table if exists conclusion_servicio;

drop table if exists conclusion_solicitud_atencion;

drop table if exists conclusion_violencia_genero;

drop table if exists configuracion;

drop table if exists contabilidad_fondo;

drop table if exists control_detencion;

drop table if exists coordinacion;

drop table if exists declaracion_inicial_menor;

drop table if exists declaracion_inicial_menor_delito;

drop table if exists delito;

drop table if exists demandado;

drop table if exists despensa;

drop table if exists determinacion;

drop table if exists determinacion_impugna_rec_consideracion;

drop table if exists determinacion_mp;

drop table if exists dia_festivo;

drop table if exists diagnostico_situacional;

drop table if exists dictamen;

drop table if exists dictamen_secretaria;

drop table if exists distrito;

drop table if exists documento_accion;

drop table if exists documento_acompanamiento;

drop table if exists documento_acompaniamiento;

drop table if exists documento_actividad_prevencion;

drop table if exists documento_acusacion;

drop table if exists documento_amparo;

drop table if exists documento_api;

drop table if exists documento_apoyo_derecho_humano;

drop table if exists documento_apoyo_institucional;

drop table if exists documento_apoyo_privado;

drop table if exists documento_apoyo_victima_delito;

drop table if exists documento_area_queja;

drop table if exists documento_asistencia;

drop table if exists documento_atencion;

drop table if exists documento_audiencia_conclusion;

drop table if exists documento_audiencia_intermedia;

drop table if exists documento_audiencia_juicio;

drop table if exists documento_audiencia_vista_oral;

drop table if exists documento_auto_apertura_juicio_oral;

drop table if exists documento_comite_multidisciplinario_evaluador;

drop table if exists documento_comparecencia;

drop table if exists documento_conclusion_asunto_derivado;

drop table if exists documento_conclusion_penal;

drop table if exists documento_conclusion_servicio;

drop table if exists documento_conclusion_violencia_genero;

drop table if exists documento_contabilidad_fondo;

drop table if exists documento_control_detencion;

drop table if exists documento_declaracion_inicial_menor;

drop table if exists documento_despensa;

drop table if exists documento_determinacion;

drop table if exists documento_diagnostico_situacional;

drop table if exists documento_dictamen_dh;

drop table if exists documento_dictamen_secretaria;

drop table if exists documento_entrevista;

drop table if exists documento_estudio_social;

drop table if exists documento_evaluacion_psicologica;

drop table if exists documento_fase;

drop table if exists documento_ficha_satisfaccion;

drop table if exists documento_folio_victima;

drop table if exists documento_formulacion_imputacion;

drop table if exists documento_fud;

drop table if exists documento_historico_conclusion_servicio;

drop table if exists documento_identidad;

drop table if exists documento_impugnacion_federal;

drop table if exists documento_impugnacion_local;

drop table if exists documento_interoperabilidad;

drop table if exists documento_intervencion_psicoterapeutica;

drop table if exists documento_investigacion_complementaria;

drop table if exists documento_medida_cautelar;

drop table if exists documento_medida_proteccion;

drop table if exists documento_medio_impugnacion;

drop table if exists documento_observacion_comite;

drop table if exists documento_orientacion;

drop table if exists documento_otra_audiencia;

drop table if exists documento_otra_intervencion;

drop table if exists documento_otro_gasto;

drop table if exists documento_patrocinio;

drop table if exists documento_prevencion_externa;

drop table if exists documento_profesionalizacion;

drop table if exists documento_queja;

drop table if exists documento_recurso;

drop table if exists documento_recurso_reconsideracion;

drop table if exists documento_renavi;

drop table if exists documento_reporte_actividad;

drop table if exists documento_resolucion_definitiva;

drop table if exists documento_respuesta_comite;

drop table if exists documento_sentencia;

drop table if exists documento_solicitud;

drop table if exists documento_solicitud_conclusion;

drop table if exists documento_suspension_patrocinio_asunto_derivado;

drop table if exists documento_suspension_patrocinio_penal;

drop table if exists documento_victima;

drop table if exists documento_vinculacion;

drop table if exists egreso;

drop table if exists entrevista;

drop table if exists estado;

drop table if exists estudio_social;

drop table if exists etapa_procesal;

drop table if exists etnia;

drop table if exists evaluacion_coordinador;

drop table if exists evaluacion_defensor;

drop table if exists evaluacion_psicologica;

drop table if exists fase;

drop table if exists fase_asunto;

drop table if exists ficha_satisfaccion;

drop table if exists folio_preregistro;

drop table if exists folio_solicitud;

drop table if exists folio_victima;

drop table if exists folio_victima_dh;

drop table if exists fondo;

drop table if exists formato_unico_declaracion;

drop table if exists formulacion_imputacion;

drop table if exists fud_victima;

drop table if exists gasto;

drop table if exists historico_asunto_derivado;

drop table if exists historico_atencion_psicologica;

drop table if exists historico_conclusion_servicio;

drop table if exists historico_defensoria_especializada;

drop table if exists historico_fondo;

drop table if exists historico_orientacion_juridica;

drop table if exists historico_penal;

drop table if exists historico_politica_publica;

drop table if exists historico_trabajo_social;

drop table if exists identificacion;

drop table if exists impugnacion_federal;

drop table if exists impugnacion_local;

drop table if exists imputado;

drop table if exists ingreso;

drop table if exists institucion_canalizacion_externa;

drop table if exists intervencion_psicoterapeutica;

drop table if exists investigacion_complementaria;

drop table if exists juzgado_competente_asunto_derivado;

drop table if exists juzgado_control;

drop table if exists materia;

drop table if exists medida_ayuda_inmediata;

drop table if exists medida_cautelar;

drop table if exists medida_cautelar_tipo_medida_cautelar;

drop table if exists medida_proteccion;

drop table if exists medida_proteccion_rev;

drop table if exists medida_reparacion;

drop table if exists medio_impugnacion_representacion;

drop table if exists medio_prueba;

drop table if exists meta;

drop table if exists ministerio_publico_dependencia;

drop table if exists motivo_revision_medida;

drop table if exists municipio;

drop table if exists nacionalidad;

drop table if exists observacion_registro;

drop table if exists ocupacion;

drop table if exists organo_jur_otra_aud;

drop table if exists organo_jurisdiccional;

drop table if exists organo_jurisdiccional_adolescente;

drop table if exists organo_jurisdiccional_juicio;

drop table if exists organo_jurisdiccional_medida_cautelar;

drop table if exists organo_jurisdiccional_otra_audiencia;

drop table if exists orientacion;

drop table if exists orientacion_juridica;

drop table if exists otra_audiencia;

drop table if exists otra_intervencion;

drop table if exists otro_gasto;

drop table if exists otro_hecho;

drop table if exists pais;

drop table if exists parentesco;

drop table if exists penal;

drop table if exists penal_usuario;

drop table if exists prevencion_externa;

drop table if exists prevencion_usuario_asignado;

drop table if exists profesionalizacion;

drop table if exists psicologia;

drop table if exists psicologia_usuario;

drop table if exists queja;

drop table if exists recurso;

drop table if exists recurso_reconsideracion;

drop table if exists recurso_reconsideracion_determinacion_impugna_rec_considerac;

drop table if exists red_apoyo;

drop table if exists red_apoyo_telefono;

drop table if exists region;

drop table if exists renavi;

drop table if exists renavi_fud;

drop table if exists renavi_solicitud_atencion;

drop table if exists renavi_v2;

drop table if exists rendimiento;

drop table if exists reporte_actividad;

drop table if exists resolucion_definitiva;

drop table if exists resolucion_definitiva_conducta_antisocial;

drop table if exists root;

drop table if exists security_role;

drop table if exists sentencia;

drop table if exists sentencia_delito;

drop table if exists servicio;

drop table if exists sexo;

drop table if exists solicitud_atencion;

drop table if exists subdireccion;

drop table if exists testigo_acusacion;

drop table if exists tipo_actividad_penal;

drop table if exists tipo_apoyo;

drop table if exists tipo_conclusion;

drop table if exists tipo_ingreso;

drop table if exists tipo_institucion_representante;

drop table if exists tipo_medida_cautelar;

drop table if exists tipo_persona_rev;

drop table if exists tipo_profesionalizacion;

drop table if exists tipo_representacion;

drop table if exists tipo_resolucion;

drop table if exists tipo_solicitud;

drop table if exists tipo_solicitud_comite;

drop table if exists tipo_victima;

drop table if exists trabajo_social;

drop table if exists trabajo_social_usuario;

drop table if exists turnado_juzgado_distrito;

drop table if exists turnado_suprema_corte_justicia;

drop table if exists turnado_tribunal_colegiado_circuito;

drop table if exists user_permission;

drop table if exists usuario;

drop table if exists usuario_security_role;

drop table if exists usuario_user_permission;

drop table if exists victima;

drop table if exists victima_ofendido;

drop table if exists victima_ofendido_renavi;

drop table if exists vinculacion;

drop table if exists vinculacion_delito;

